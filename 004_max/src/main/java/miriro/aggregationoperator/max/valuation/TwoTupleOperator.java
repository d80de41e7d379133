/*
 * Returns a clone of the largest 2-tuple, ordered by compareTo, after checking that every entry is
 * a TwoTuple and that all share one equal fuzzy set.
 */
package miriro.aggregationoperator.max.valuation;

import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.TwoTuple;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class TwoTupleOperator {

    private TwoTupleOperator() {
    }

    /**
     * A copy of the largest 2-tuple; null for an empty list.
     */
    public static Valuation aggregate(List<Valuation> valuations) {
        TwoTuple max = null;
        FuzzySet domain = null;

        for (Valuation valuation : valuations) {
            ParameterValidator.notIllegalElementType(valuation, new String[] { TwoTuple.class.toString() }, "valuation");
            if (domain == null) {
                domain = (FuzzySet) valuation.getDomain();
            } else if (!domain.equals(valuation.getDomain())) {
                throw new IllegalArgumentException("Invalid domain");
            }

            // Ranking is left entirely to compareTo. The strict ">" keeps the earliest of 2-tuples
            // that compare equal.
            if (max == null || valuation.compareTo(max) > 0) {
                max = (TwoTuple) valuation;
            }
        }

        // An empty list leaves max null and returns null.
        return (max != null) ? max.clone() : null;
    }
}
