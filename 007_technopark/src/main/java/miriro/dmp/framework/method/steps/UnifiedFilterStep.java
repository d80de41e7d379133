package miriro.dmp.framework.method.steps;

import java.util.Arrays;
import java.util.Map;

import miriro.dmp.Problem;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Valuation;

/**
 * The aggregated alternatives, kept to a chosen few.
 */
public class UnifiedFilterStep {
	private UnifiedAggregationStep _aggregationStep;

	public UnifiedFilterStep(Problem problem, AggregationProcess aggregationProcess) {
		_aggregationStep = new UnifiedAggregationStep(problem, aggregationProcess);
	}

	/**
	 * The aggregation of each alternative that is among the given ones.
	 */
	public Map<ProblemElement, Valuation> filterAlternatives(Object[] alternatives) {
		ParameterValidator.notNull(alternatives, "alternatives");

		Map<ProblemElement, Valuation> result = _aggregationStep.aggregateAlternatives();
		result.keySet().retainAll(Arrays.asList(alternatives));
		return result;
	}
}
