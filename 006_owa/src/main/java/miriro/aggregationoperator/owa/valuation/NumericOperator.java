/*
 * Computes an ordered weighted average of numeric valuations. It gathers the measures while
 * checking type and a single equal domain, then sorts them from the highest. Each position gets
 * the weight the quantifier Q(alphaQ, betaQ) gives it, and the weighted sum becomes the measure of
 * a clone of the first valuation.
 */
package miriro.aggregationoperator.owa.valuation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Numeric;
import miriro.valuation.Valuation;
import miriro.valuation.domain.numeric.NumericDomain;

public class NumericOperator {

	private NumericOperator() {

	}

	/**
	 * The measures, sorted from the highest, weighted by the quantifier Q(alphaQ, betaQ); an
	 * empty list yields null.
	 */
	public static Valuation aggregate(List<Valuation> valuations, double alphaQ, double betaQ) {
		NumericDomain domain = null;
		List<Double> measures = new LinkedList<Double>();

		for (Valuation valuation : valuations) {
			ParameterValidator.notIllegalElementType(valuation,
					new String[] { Numeric.class.toString() }, "valuation");

			// The first valuation fixes the domain; any later one on a different domain throws
			// "Invalid domain".
			if (domain == null) {
				domain = (NumericDomain) valuation.getDomain();
			} else if (!domain.equals(valuation.getDomain())) {
				throw new IllegalArgumentException("Invalid domain");
			}
			measures.add(((Numeric) valuation).getMeasure());
		}

		// The domain is still null only if no valuation went through the loop.
		if (domain == null) {
			return null;
		}

		// Sorting before weighting is what makes the weights positional: weight 0 goes to the
		// highest measure.
		Collections.sort(measures, Collections.reverseOrder());
		// Example: for 0.2, 0.9 and 0.5, Q(3, 0.5, 1) gives 0, 1/3 and 2/3 to 0.9, 0.5 and 0.2, so
		// the sum is 0 + 0.5/3 + 0.2*2/3 = 0.3.
		double[] weights = WeightedAggregationOperator.Q(measures.size(), alphaQ, betaQ);
		double measure = 0;
		for (int i = 0; i < weights.length; i++) {
			measure += measures.get(i) * weights[i];
		}

		// The type and domain of the result come from the first valuation's clone; only its
		// measure is replaced.
		Numeric result = (Numeric) valuations.get(0).clone();
		result.setMeasure(measure);
		return result;
	}
}
