/*
 * Pairs an aggregation operator, which must not be null, with a weight list that is optional.
 */
package miriro.dmp.adjustments;

import java.util.List;

import miriro.aggregationoperator.AggregationOperator;
import miriro.paremetervalidator.ParameterValidator;

/**
 * An operator and, for a weighted one, its weights.
 */
public class AggregationProcess {
	private AggregationOperator _aggregationOperator;
	private List<Double> _weights;

	public AggregationProcess(AggregationOperator aggregationOperator, List<Double> weights) {
		ParameterValidator.notNull(aggregationOperator, "aggregationOperator");
		_aggregationOperator = aggregationOperator;
		// The weights are stored as given, with no null or length check. The getter returns this
		// same list, so a caller's later changes show here.
		_weights = weights;
	}

	public AggregationOperator getAggregationOperator() {
		return _aggregationOperator;
	}

	public List<Double> getWeights() {
		return _weights;
	}
}
