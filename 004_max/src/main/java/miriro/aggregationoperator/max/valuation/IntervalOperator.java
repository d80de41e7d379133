/*
 * Takes the maximum of interval valuations bound by bound: the lower end is the largest min and
 * the upper end the largest max. All inputs must be Interval valuations on one equal numeric
 * domain.
 */
package miriro.aggregationoperator.max.valuation;

import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Interval;
import miriro.valuation.Valuation;
import miriro.valuation.domain.numeric.NumericDomain;

public class IntervalOperator {

    private IntervalOperator() {
    }

    /**
     * The interval from the largest min to the largest max; null for an empty list.
     */
    public static Valuation aggregate(List<Valuation> valuations) {
        NumericDomain domain = null;
        // Starting both bounds at negative infinity lets the first interval's bounds win. Since
        // domain stays null until a valuation is seen, an empty list returns null.
        double min = Double.NEGATIVE_INFINITY, max = Double.NEGATIVE_INFINITY;

        for (Valuation valuation : valuations) {
            ParameterValidator.notIllegalElementType(valuation, new String[] { Interval.class.toString() }, "valuation");
            // The first valuation fixes the domain; each later one must be equal to it, or the
            // loop throws "Invalid domain".
            if (domain == null) {
                domain = (NumericDomain) valuation.getDomain();
            } else if (!domain.equals(valuation.getDomain())) {
                throw new IllegalArgumentException("Invalid domain");
            }

            // Example: [1,4] and [2,3] give min max(1,2) = 2 and max max(4,3) = 4, so [2,4].
            min = Math.max(min, ((Interval) valuation).getMin());
            max = Math.max(max, ((Interval) valuation).getMax());
        }

        // The result is built on domain.clone() rather than on the first input's domain object.
        return (domain != null) ? new Interval((NumericDomain) domain.clone(), min, max) : null;
    }
}
