package miriro.aggregationoperator.choquetintegral;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.aggregationoperator.choquetintegral.valuation.NumericOperator;
import miriro.aggregationoperator.choquetintegral.valuation.UnifiedValuationOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Numeric;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;

/**
 * Discrete Choquet integral over a fuzzy measure. weights.get(k) is weight level k;
 * assignments.get(k) holds the positions of the valuations that take level k; rules.get(k) is a
 * coalition of positions whose measure is weights.get(k). Any other coalition measures the sum of
 * its positions' levels, capped at 1; the empty one 0 and the whole one 1.
 */
public class ChoquetIntegral extends WeightedAggregationOperator {

	/**
	 * Each valuation takes the weight of its own position, with no rules.
	 */
	@Override
	public Valuation aggregate(List<Valuation> valuations, List<Double> weights) {
		ParameterValidator.notNull(valuations, "valuations");

		List<Set<Integer>> assignments = new ArrayList<Set<Integer>>();
		for (int i = 0; i < valuations.size(); i++) {
			assignments.add(Collections.singleton(i));
		}
		return aggregate(valuations, weights, assignments, new HashMap<Integer, Set<Integer>>());
	}

	/**
	 * The type of the first valuation picks the operator; an empty list yields null.
	 */
	public Valuation aggregate(List<Valuation> valuations, List<Double> weights, List<Set<Integer>> assignments, Map<Integer, Set<Integer>> rules) {
		ParameterValidator.notNull(valuations, "valuations");
		ParameterValidator.notNull(weights, "weights");

		if (valuations.isEmpty()) {
			return null;
		}

		Valuation first = valuations.get(0);
		if (first instanceof Numeric) {
			return NumericOperator.aggregate(valuations, weights, assignments, rules);
		} else if (first instanceof UnifiedValuation) {
			return UnifiedValuationOperator.aggregate(valuations, weights, assignments, rules);
		} else {
			throw new IllegalArgumentException("Not supported type.");
		}
	}

	/**
	 * The positions of the measures in ascending order of measure.
	 */
	public static List<Integer> getRanking(final List<Double> measures) {
		List<Integer> ranking = new ArrayList<Integer>();
		for (int i = 0; i < measures.size(); i++) {
			ranking.add(i);
		}
		Collections.sort(ranking, new Comparator<Integer>() {
			@Override
			public int compare(Integer i, Integer j) {
				return Double.compare(measures.get(i), measures.get(j));
			}
		});
		return ranking;
	}

	/**
	 * The measures in the order of the ranking.
	 */
	public static List<Double> getMeasures(List<Double> measures, List<Integer> ranking) {
		List<Double> result = new ArrayList<Double>();
		for (Integer position : ranking) {
			result.add(measures.get(position));
		}
		return result;
	}

	/**
	 * w_i = mu(A_i) - mu(A_(i+1)), where A_i holds the positions ranking.get(i..n-1).
	 */
	public static List<Double> getWeights(List<Integer> ranking, List<Double> weights, List<Set<Integer>> assignments, Map<Integer, Set<Integer>> rules) {
		List<Double> result = new ArrayList<Double>();
		int size = ranking.size();
		for (int i = 0; i < size; i++) {
			Set<Integer> coalition = new HashSet<Integer>(ranking.subList(i, size));
			Set<Integer> smaller = new HashSet<Integer>(ranking.subList(i + 1, size));
			result.add(measure(coalition, size, weights, assignments, rules) - measure(smaller, size, weights, assignments, rules));
		}
		return result;
	}

	/**
	 * The fuzzy measure of a coalition of positions out of size.
	 */
	private static double measure(Set<Integer> coalition, int size, List<Double> weights, List<Set<Integer>> assignments, Map<Integer, Set<Integer>> rules) {
		if (coalition.isEmpty()) {
			return 0;
		}
		if (coalition.size() == size) {
			return 1;
		}
		for (Map.Entry<Integer, Set<Integer>> rule : rules.entrySet()) {
			if (coalition.equals(rule.getValue())) {
				return weights.get(rule.getKey());
			}
		}

		double sum = 0;
		for (Integer position : coalition) {
			for (int level = 0; level < assignments.size(); level++) {
				if (assignments.get(level).contains(position)) {
					sum += weights.get(level);
					break;
				}
			}
		}
		return Math.min(1, sum);
	}
}
