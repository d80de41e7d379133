package miriro.aggregationoperator;

import java.util.List;

import miriro.valuation.Valuation;

/**
 * An operator that needs no weights.
 */
public abstract class UnweightedAggregationOperator extends AggregationOperator
{
    public abstract Valuation aggregate(List<Valuation> valuations);
}
