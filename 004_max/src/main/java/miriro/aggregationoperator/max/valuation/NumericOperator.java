/*
 * Returns a clone of the numeric valuation with the largest measure, after checking that every
 * entry is Numeric and that all share one equal domain.
 */
package miriro.aggregationoperator.max.valuation;

import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Numeric;
import miriro.valuation.Valuation;
import miriro.valuation.domain.numeric.NumericDomain;

public class NumericOperator {

    private NumericOperator() {
    }

    /**
     * A copy of the valuation with the largest measure; null for an empty list.
     */
    public static Valuation aggregate(List<Valuation> valuations) {
        Numeric max = null;
        NumericDomain domain = null;

        for (Valuation valuation : valuations) {
            ParameterValidator.notIllegalElementType(valuation, new String[] { Numeric.class.toString() }, "valuation");
            if (domain == null) {
                domain = (NumericDomain) valuation.getDomain();
            } else if (!domain.equals(valuation.getDomain())) {
                throw new IllegalArgumentException("Invalid domain");
            }

            // The strict comparison keeps the earliest of equal maxima. Example: 3, 7, 5 ends with
            // 7.
            if (max == null || ((Numeric) valuation).getMeasure() > max.getMeasure()) {
                max = (Numeric) valuation;
            }
        }

        // A null max means the loop never ran, so an empty list yields null; otherwise a clone is
        // returned, not the input itself.
        return (max != null) ? max.clone() : null;
    }
}
