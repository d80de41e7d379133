/*
 * Folds unified valuations into one fuzzy set that holds, for each label, the largest measure
 * among them. Every entry must be a UnifiedValuation, and all must have equal fuzzy sets.
 */
package miriro.aggregationoperator.max.valuation;

import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class UnifiedValuationOperator {

    private UnifiedValuationOperator() {
    }

    /**
     * Label by label, the largest measure; null for an empty list.
     */
    public static Valuation aggregate(List<Valuation> valuations) {
        FuzzySet domain = null;

        for (Valuation valuation : valuations) {
            ParameterValidator.notIllegalElementType(valuation, new String[] { UnifiedValuation.class.toString() }, "valuation");
            FuzzySet fuzzySet = (FuzzySet) valuation.getDomain();
            if (domain == null) {
                // The running maxima are kept in a clone of the first fuzzy set, not in the first
                // valuation's own set.
                domain = (FuzzySet) fuzzySet.clone();
            } else if (!domain.equals(fuzzySet)) {
                throw new IllegalArgumentException("Invalid domain");
            }

            // On the first valuation, the clone is compared with its own source, so nothing
            // changes. Example: (1,0.2,0) then (0,0.6,0.3) gives (1,0.6,0.3).
            for (int i = 0; i < domain.cardinality(); i++) {
                domain.setMeasure(i, Math.max(domain.getMeasure(i), fuzzySet.getMeasure(i)));
            }
        }

        // Null only when the list was empty.
        return (domain != null) ? new UnifiedValuation(domain) : null;
    }
}
