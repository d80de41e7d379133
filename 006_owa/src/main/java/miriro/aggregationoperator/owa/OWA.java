/*
 * Aggregates valuations with the OWA operator. Null and NotApplicable entries are dropped, then
 * the type of the first remaining valuation picks the numeric, two-tuple or unified operator. That
 * operator receives the valuations and the weight parameters. If nothing is left to aggregate,
 * null is returned.
 */
package miriro.aggregationoperator.owa;

import java.util.LinkedList;
import java.util.List;

import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.aggregationoperator.owa.valuation.NumericOperator;
import miriro.aggregationoperator.owa.valuation.TwoTupleOperator;
import miriro.aggregationoperator.owa.valuation.UnifiedValuationOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.NotApplicable;
import miriro.valuation.Numeric;
import miriro.valuation.TwoTuple;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;

public class OWA extends WeightedAggregationOperator {
	public Valuation aggregate(List<Valuation> valuations, List<Double> weights) {
		Valuation aux = null;
		ParameterValidator.notNull(valuations, "valuations");

		List<Valuation> auxValuations = new LinkedList<Valuation>();

		// Order is kept, so the first surviving entry decides which operator runs below.
		for (Valuation valuation : valuations) {
			if (valuation != null && !(valuation instanceof NotApplicable)) {
				auxValuations.add(valuation);
			}
		}
		if (auxValuations.size() != valuations.size()) {
			valuations = auxValuations;
		}

		// If the input was empty or every entry was filtered out, no operator runs and aux stays
		// null.
		if (valuations.size() > 0) {
			Valuation aValuation = valuations.iterator().next();
			boolean aggregateWithTwoTuple = aValuation instanceof TwoTuple;
			if (aValuation instanceof Numeric) {
				// Only the first two weight entries are passed on, so a weights list shorter than
				// two makes get throw.
				aux = NumericOperator.aggregate(valuations, weights.get(0).doubleValue(),
						weights.get(1).doubleValue());
			} else if (aValuation instanceof TwoTuple) {
				// A leading weight of -1 means the remaining entries are explicit weights
				if (weights.get(0).doubleValue() == -1.0) {
					// Dropping the marker leaves only the explicit weights; this changes the
					// caller's own weights list.
					weights.remove(0);
					aux = TwoTupleOperator.aggregate(auxValuations, weights);
				} else {
					aux = TwoTupleOperator.aggregate(valuations, weights.get(0).doubleValue(),
							weights.get(1).doubleValue());
				}
			} else if (aValuation instanceof UnifiedValuation) {
				// The first two entries become the alpha and beta parameters that Q uses to build
				// the OWA weights.
				aux = UnifiedValuationOperator.aggregate(valuations,
						weights.get(0), weights.get(1));
			} else {
				throw new IllegalArgumentException("Not supported type.");
			}
		}
		return aux;
	}

}
