package miriro.aggregationoperator.owa.valuation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.TwoTuple;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class TwoTupleOperator {

	private TwoTupleOperator() {

	}

	/**
	 * OWA with the weights of the quantifier Q(alphaQ, betaQ).
	 */
	public static Valuation aggregate(List<Valuation> valuations, double alphaQ, double betaQ) {
		return aggregate(valuations, WeightedAggregationOperator.Q(valuations.size(), alphaQ, betaQ));
	}

	/**
	 * OWA with explicit weights: weight i goes to the i-th highest 2-tuple.
	 */
	public static Valuation aggregate(List<Valuation> valuations, List<Double> weights) {
		double[] owaWeights = new double[weights.size()];
		for (int i = 0; i < owaWeights.length; i++) {
			owaWeights[i] = weights.get(i);
		}
		return aggregate(valuations, owaWeights);
	}

	/**
	 * The inverse deltas, sorted from the highest and weighted, as a 2-tuple; an empty list
	 * yields null.
	 */
	private static Valuation aggregate(List<Valuation> valuations, double[] weights) {
		FuzzySet domain = null;
		List<Double> betas = new LinkedList<Double>();

		for (Valuation valuation : valuations) {
			ParameterValidator.notIllegalElementType(valuation,
					new String[] { TwoTuple.class.toString() }, "valuation");

			if (domain == null) {
				domain = (FuzzySet) valuation.getDomain();
			} else if (!domain.equals(valuation.getDomain())) {
				throw new IllegalArgumentException("Invalid domain");
			}
			betas.add(((TwoTuple) valuation).inverseDelta());
		}

		if (domain == null) {
			return null;
		}

		Collections.sort(betas, Collections.reverseOrder());
		double beta = 0;
		for (int i = 0; i < betas.size(); i++) {
			beta += betas.get(i) * weights[i];
		}

		TwoTuple result = new TwoTuple((FuzzySet) domain.clone());
		result.calculateDelta(beta);
		return result;
	}
}
