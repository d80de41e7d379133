package miriro.aggregationoperator;

/**
 * Base of the operators' activators: each sets the operator it ships.
 */
public abstract class AggregationOperatorActivator
{
    protected AggregationOperator _aggregationOperator;

    public AggregationOperator getAggregationOperator()
    {
        return _aggregationOperator;
    }
}
