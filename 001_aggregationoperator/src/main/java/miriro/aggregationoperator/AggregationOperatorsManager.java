package miriro.aggregationoperator;

import miriro.paremetervalidator.ParameterValidator;

/**
 * Finds the installed operators by id: the id names the package of the operator's Activator.
 */
public class AggregationOperatorsManager
{
    /**
     * The operator of miriro.aggregationoperator.&lt;id&gt;.Activator, or null when no such
     * activator is on the class path.
     */
    public AggregationOperator getAggregationOperator(String id)
    {
        ParameterValidator.notNull(id, "id");

        try
        {
            Class<?> activatorClass = Class.forName("miriro.aggregationoperator." + id + ".Activator");
            AggregationOperatorActivator activator =
                    (AggregationOperatorActivator) activatorClass.getMethod("getActivator").invoke(null);
            return activator.getAggregationOperator();
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }
}
