/*
 * Aggregates unified valuations with OWA. Every input must be a UnifiedValuation whose fuzzy-set
 * labels match the first one. The valuations are ranked in descending order, and each label's
 * result is the sum of its ranked measures times the weights from Q.
 */
package miriro.aggregationoperator.owa.valuation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class UnifiedValuationOperator {

	private UnifiedValuationOperator() {

	}

	public static Valuation aggregate(List<Valuation> valuations,
			Double alphaQ, Double betaQ) {
		UnifiedValuation aux = null;
		FuzzySet domain = null;
		List<Valuation> validValuations = new LinkedList<Valuation>();
		// Stays -1 until the first valuation fixes the label count.
		int cardinality = -1;

		for (Valuation valuation : valuations) {

			ParameterValidator.notIllegalElementType(valuation,
					new String[] { UnifiedValuation.class.toString() }, "valuation");

			if (domain == null) {
				// Cloning the first domain and zeroing every measure turns it into the accumulator
				// that becomes the result.
				domain = (FuzzySet) valuation.getDomain().clone();
				cardinality = domain.cardinality();
				for (int i = 0; i < cardinality; i++) {
					domain.setMeasure(i, 0.0);
				}
			} else {
				// Only positions up to the first domain's cardinality are compared.
				for (int i = 0; i < cardinality; i++) {
					if (!domain.getLabel(i).equals(((FuzzySet) valuation.getDomain()).getLabel(i))) {
						throw new IllegalArgumentException("Invalid domain");
					}
				}
			}
			validValuations.add(valuation);
		}

		UnifiedValuation ranked = null;
		if (domain != null) {
			// Order valuations from highest to lowest before applying OWA weights
			Collections.sort(validValuations);
			Collections.reverse(validValuations);

			int size = validValuations.size();
			double[] weights = WeightedAggregationOperator.Q(size, alphaQ, betaQ);

			for (int i = 0; i < size; i++) {
				ranked = (UnifiedValuation) validValuations.get(i);
				for (int j = 0; j < cardinality; j++) {
					// For example, weights {0.6, 0.4} and ranked measures 1.0 and 0.5 at label j
					// give 0.6 + 0.2 = 0.8.
					double increase = ((FuzzySet) ranked.getDomain())
							.getMeasure(j) * weights[i];
					double measure = domain.getMeasure(j);

					measure += increase;
					domain.setMeasure(j, measure);
				}
			}

		}

		// An empty input leaves domain null, so null is returned.
		if (domain != null) {
			aux = new UnifiedValuation(domain);
		}

		return aux;
	}
}
