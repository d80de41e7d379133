package miriro.aggregationoperator.choquetintegral.valuation;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import miriro.aggregationoperator.choquetintegral.ChoquetIntegral;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;

/**
 * Unified Valuation operator.
 * 
 */
public class UnifiedValuationOperator {
	/**
	 * Can't instantiate.
	 */
	private UnifiedValuationOperator() { }

	/**
	 * Aggregate a list of valuations.
	 * @param valuations		Valuations to aggregate
	 * @param weights			Weights
	 * @param assignments		Assignments
	 * @param rules				Rules
	 * @return Aggregated valuation.
	 */
	public static Valuation aggregate(List<Valuation> valuations, List<Double> weights, List<Set<Integer>> assignments, Map<Integer, Set<Integer>> rules) {
		//Initialize arrays, aggregated valuation and so on.
		UnifiedValuation valuation = null;
		FuzzySet domain = null;

//		valid valuations and their measures
		List<Valuation> validValuations = new LinkedList<Valuation>();
		List<Double> measures = new LinkedList<Double>();
//		cardinality of the domain, later the number of valuations
		int size = -1;
//		for each valuation:
		for (Valuation item : valuations) {
//			check that the element is a UnifiedValuation
			ParameterValidator.notIllegalElementType(item, new String[]{UnifiedValuation.class.toString()}, "valuation");
			// The first valuation fixes the label set, and its clone with all measures zeroed
			// becomes the result's fuzzy set.
			if (domain == null) {
//				copy the fuzzy set (labels and measures) of the first valuation
				domain = (FuzzySet)item.getDomain().clone();
//				record how big is this fuzzy set
				size = domain.cardinality();
//				reset all measures -> 0
				for (int i = 0; i < size; i++) {
					domain.setMeasure(i, 0.0);
				}
			} else {
				// Later valuations must have the same labels at the same positions, checked up to
				// the first one's cardinality, otherwise IllegalArgumentException is thrown.
				for (int i = 0; i < size; i++) {
					if (!domain.getLabel(i).equals(((FuzzySet)item.getDomain()).getLabel(i))) {
						throw new IllegalArgumentException("Invalid domain");
					}
				}
			}
			validValuations.add(item);
			// Ranking uses one number per valuation, obtained by disunification followed by
			// inverseDelta.
			measures.add(Valuation.disunification((FuzzySet)item.getDomain()).inverseDelta());
		}
		
		// With an empty list domain stays null and null is returned.
		if (domain != null) {
			List<Integer> ranking = ChoquetIntegral.getRanking(measures);
			List<Double> finalWeights = ChoquetIntegral.getWeights(ranking, weights, assignments, rules);
			
			// From here size counts valuations, not labels.
			size = validValuations.size();
			double[] labelWeight = new double[domain.cardinality()];
			for (int i = 0; i < labelWeight.length; i++) {
				labelWeight[i] = 0.0;
			}
			
			for (int i = 0; i < size; i++) {
				UnifiedValuation alternative = (UnifiedValuation)validValuations.get(ranking.get(i));
				double weight = finalWeights.get(i).doubleValue();
				for (int j = 0; j < labelWeight.length; j++) {
					labelWeight[j] += (((FuzzySet)alternative.getDomain()).getMeasure(j) * weight);
				}
			}
			
			// Example: two valuations weighted 0.6 and 0.4, with measures 1.0 and 0.5 on one
			// label, give 0.6 + 0.2 = 0.8.
			for (int i = 0; i < labelWeight.length; i++) {
				domain.setMeasure(i, labelWeight[i]);
			}
			
			return new UnifiedValuation(domain);
		}
		
		return valuation;
	}
}
