package miriro.aggregationoperator;

/**
 * Base of the operators that combine a list of valuations into one.
 */
public abstract class AggregationOperator
{
}
