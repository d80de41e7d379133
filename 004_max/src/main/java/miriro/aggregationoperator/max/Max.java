/*
 * Computes the maximum of a list of valuations. It first drops null and NotApplicable entries,
 * then hands the list to a type-specific operator chosen by the class of its first remaining
 * element. An empty list, or one left empty after filtering, yields null rather than a valuation.
 * A first element of any other type raises IllegalArgumentException.
 */
package miriro.aggregationoperator.max;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import miriro.aggregationoperator.UnweightedAggregationOperator;
import miriro.aggregationoperator.max.valuation.IntervalOperator;
import miriro.aggregationoperator.max.valuation.NumericOperator;
import miriro.aggregationoperator.max.valuation.TwoTupleOperator;
import miriro.aggregationoperator.max.valuation.UnifiedValuationOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Interval;
import miriro.valuation.NotApplicable;
import miriro.valuation.Numeric;
import miriro.valuation.TwoTuple;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;

public class Max extends UnweightedAggregationOperator {

    /**
     * Aggregates a <code>Valuation</code> <code>List</code>.
     *
     * @param valuations <code>Valuation</code> <code>List</code>.
     * @return The aggregated <code>Valuation</code>.
     */
    @Override
    public Valuation aggregate(List<Valuation> valuations) {

        // Validate parameters.
        ParameterValidator.notNull(valuations, "valuations");

        // Filtered copy, so the caller's list is never modified.
        List<Valuation> auxValuations = new LinkedList<Valuation>();

        // Eliminate any null or NotApplicable valuations the user might have provided.
        for(Valuation nowValuation : valuations) {
            if (nowValuation != null && !(nowValuation instanceof NotApplicable)) {
                auxValuations.add(nowValuation);
            }
        }

        // Replace any original valuations.
        if (auxValuations.size() != valuations.size()) {
            // Swapped only when something was dropped, so an unfiltered input is passed on as the
            // caller's own list.
            valuations = auxValuations;
        }

        // Check list size.
        if (!(valuations.size() > 0)) {
            // Empty or all-null/NotApplicable input, e.g. [null, NotApplicable], ends here with
            // null.
            return null;
        }

        // Get now valuation for type validation.

        Iterator<Valuation> iterator = valuations.iterator();
        Valuation nowValuation;

        if ( iterator.hasNext() ) {
            nowValuation = iterator.next();
        } else {
            return null;
        }

        // Validate valuations type.
        if (nowValuation instanceof Numeric) {
            // Only the first element picks the operator; later elements of other types are left to
            // that operator.
            return NumericOperator.aggregate(valuations);
        } else if (nowValuation instanceof TwoTuple) {
            return TwoTupleOperator.aggregate(valuations);
        } else if (nowValuation instanceof UnifiedValuation) {
            return UnifiedValuationOperator.aggregate(valuations);
        } else if (nowValuation instanceof Interval) {
            return IntervalOperator.aggregate(valuations);
        } else {
            // Reached when the first remaining valuation is none of the four supported types.
            throw new IllegalArgumentException("Not supported type.");
        }
    }
}
