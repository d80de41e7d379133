/*
 * Holds one eagerly built instance whose inherited aggregation operator is an HLWA, reachable only
 * through getActivator.
 */
package miriro.aggregationoperator.hlwa;

import miriro.aggregationoperator.AggregationOperatorActivator;

public class Activator extends AggregationOperatorActivator
{
    private static Activator _activator = new Activator();

    private Activator()
    {
        _aggregationOperator = new HLWA();
    }

    public static Activator getActivator()
    {
        return _activator;
    }
}
