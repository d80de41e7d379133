/*
 * Groups the problem's evaluation rows by alternative and reduces each group to one Valuation with
 * the operator held by the AggregationProcess. The constructor only stores the problem and
 * process, so aggregateAlternatives reads the evaluations and alternatives as they stand when it
 * is called.
 */
package miriro.dmp.framework.method.steps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import miriro.aggregationoperator.AggregationOperator;
import miriro.aggregationoperator.UnweightedAggregationOperator;
import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.dmp.Problem;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.framework.elements.ElementManager;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Valuation;

/**
 * Aggregates all the valuations of each alternative with the process's operator.
 */
public class UnifiedAggregationStep {
	private Problem _problem;
	private AggregationProcess _aggregationProcess;

	public UnifiedAggregationStep(Problem problem, AggregationProcess aggregationProcess) {
		ParameterValidator.notNull(problem, "problem");
		ParameterValidator.notNull(aggregationProcess, "aggregationProcess");
		_problem = problem;
		_aggregationProcess = aggregationProcess;
	}

	/**
	 * Each alternative with the aggregation of its valuations in row order; a weighted operator
	 * gets its own copy of the process's weights for every alternative.
	 */
	public Map<ProblemElement, Valuation> aggregateAlternatives() {
		// Each row names its alternative by id at index 1 and carries the valuation at index 3; an
		// id with no matching alternative gets null from get, and all such rows share one null
		// key.
		ElementManager alternatives = _problem.getFramework().getFrameworkElements().getElementManager(ProblemElementType.Alternative);
		// A LinkedHashMap keeps alternatives in the order their first row appears, and each list
		// keeps its rows' order.
		Map<ProblemElement, List<Valuation>> valuations = new LinkedHashMap<ProblemElement, List<Valuation>>();
		for (Object[] row : _problem.getEvaluations().getAll()) {
			ProblemElement alternative = alternatives.get((String)row[1]);
			if (!valuations.containsKey(alternative)) {
				valuations.put(alternative, new ArrayList<Valuation>());
			}
			valuations.get(alternative).add((Valuation)row[3]);
		}

		AggregationOperator operator = _aggregationProcess.getAggregationOperator();
		Map<ProblemElement, Valuation> result = new LinkedHashMap<ProblemElement, Valuation>();
		for (Map.Entry<ProblemElement, List<Valuation>> entry : valuations.entrySet()) {
			// Any operator that is not weighted is cast as unweighted; each alternative gets a
			// fresh copy of the weights, so a change one call makes to its list reaches neither
			// the process nor the next alternative.
			if (operator instanceof WeightedAggregationOperator) {
				result.put(entry.getKey(), ((WeightedAggregationOperator)operator).aggregate(entry.getValue(),
					new ArrayList<Double>(_aggregationProcess.getWeights())));
			} else {
				result.put(entry.getKey(), ((UnweightedAggregationOperator)operator).aggregate(entry.getValue()));
			}
		}
		return result;
	}
}
