package miriro.aggregationoperator.choquetintegral.valuation;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import miriro.aggregationoperator.choquetintegral.ChoquetIntegral;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Numeric;
import miriro.valuation.Valuation;
import miriro.valuation.domain.numeric.NumericDomain;

/**
 * Numeric Aggregation operator.
 * 
 */
public class NumericOperator {
	/**
	 * Can't instantiate.
	 */
	private NumericOperator() { }

	/**
	 * Aggregate a list of valuations.
	 * @param valuations		Valuations to aggregate
	 * @param weights			Weights
	 * @param assignments		Assignments
	 * @param rules				Rules
	 * @return Aggregated valuation.
	 */
	public static Valuation aggregate(List<Valuation> valuations, List<Double> weights, List<Set<Integer>> assignments, Map<Integer, Set<Integer>> rules) {
		// Initialize arrays, aggregated valuation and so on.
		Numeric result = null;
		double measure = 0;

//		check every single element of valuations
		List<Double> measures = new LinkedList<Double>();
		NumericDomain domain = null;

//		each valuation
		for (Valuation v : valuations) {
			// Every element must be Numeric and share the first valuation's domain, otherwise
			// IllegalArgumentException is thrown.
			ParameterValidator.notIllegalElementType(v, new String[]{Numeric.class.toString()}, "valuation");
			if (domain == null) {
				domain = (NumericDomain)v.getDomain();
			} else if (!domain.equals(v.getDomain())) {
				throw new IllegalArgumentException("Invalid domain");
			}
			measures.add(((Numeric)v).getMeasure());
		}
		
		// domain stays null only when valuations is empty, in which case null is returned.
		if (domain != null) {
			List<Integer> ranking = ChoquetIntegral.getRanking(measures);
			// Weights and measures both come from the same ranking, so index i of each list
			// belongs together.
			List<Double> finalWeights = ChoquetIntegral.getWeights(ranking, weights, assignments, rules);	//wi
			List<Double> finalMeasures = ChoquetIntegral.getMeasures(measures, ranking);					//xi
//			calculate
			int size = finalMeasures.size();
			// Example: weights 0.3 and 0.7 with measures 2 and 4 give 0.6 + 2.8 = 3.4.
			for (int i = 0; i < size; i++) {
				measure += (finalWeights.get(i) * finalMeasures.get(i));
			}
//			reassign measure
			result = (Numeric)valuations.get(0).clone();
			result.setMeasure(measure);
		}
		
		return result;
	}
}
