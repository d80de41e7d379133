/*
 * Drops null and NotApplicable entries, then passes the rest to HesitantOperator when the first
 * remaining entry is Hesitant, and rejects any other type.
 */
package miriro.aggregationoperator.maxMin;

import java.util.LinkedList;
import java.util.List;

import miriro.aggregationoperator.UnweightedAggregationOperator;
import miriro.aggregationoperator.maxMin.valuation.HesitantOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Hesitant;
import miriro.valuation.NotApplicable;
import miriro.valuation.Valuation;

public class MaxMin extends UnweightedAggregationOperator {

    public Valuation aggregate(List<Valuation> valuations) {

        ParameterValidator.notNull(valuations, "valuations");

        //Ignore null and NotApplicable
        List<Valuation> auxValuations = new LinkedList<Valuation>();
        for (Valuation valuation : valuations) {
            if (valuation != null && !(valuation instanceof NotApplicable)) {
                auxValuations.add(valuation);
            }
        }

        // Swap in the filtered list only when something was dropped; otherwise the caller's list
        // is used as it is.
        if (auxValuations.size() != valuations.size()) {
            valuations = auxValuations;
        }

        if (valuations.size() > 0) {
            // Only the first element is tested, since the loop returns or throws on its first
            // pass.
            for (Valuation valuation : valuations) {
                if (valuation instanceof Hesitant) {
					return HesitantOperator.aggregate(valuations);
                } else {
                    throw new IllegalArgumentException("Not supported type.");
                }
            }
        }
        // Reached when the list is empty or holds only null and NotApplicable entries.
        return null;
    }
}
