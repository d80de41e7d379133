/*
 * Checks the max operator through its unweighted aggregate. It takes the largest numeric and
 * 2-tuple, maxima label by label for unified valuations, and bound by bound for intervals. It
 * rejects linguistic valuations, mismatched domains and mixed valuation types, each with an exact
 * message.
 */
package miriro.aggregationoperator.max;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import miriro.aggregationoperator.UnweightedAggregationOperator;
import miriro.valuation.Interval;
import miriro.valuation.Linguistic;
import miriro.valuation.NotApplicable;
import miriro.valuation.Numeric;
import miriro.valuation.TwoTuple;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.numeric.NumericDomain;

public class MaxTest {
    private static final UnweightedAggregationOperator MAX =
            (UnweightedAggregationOperator) Activator.getActivator().getAggregationOperator();
    /**
     * Shared by all numeric and interval inputs; the interval on NumericDomain(0, 0, 1) is the
     * mismatching one.
     */
    private static final NumericDomain NUMERIC = new NumericDomain(0, 0, 10);

    private static FuzzySet fuzzySet(double... measures) {
        FuzzySet result = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
                .buildFuzzySetDomain(new String[] { "s0", "s1", "s2" });
        for (int i = 0; i < measures.length; i++) {
            result.setMeasure(i, measures[i]);
        }
        return result;
    }

    /**
     * Wraps the varargs in a list, so entries that are null or NotApplicable reach the operator
     * unchanged.
     */
    private static Valuation max(Valuation... valuations) {
        return MAX.aggregate(Arrays.asList(valuations));
    }

    @Test
    public void takesTheLargestNumericTwoTupleUnifiedAndInterval() {
        // The test expects the null and the NotApplicable entries to be skipped, and 7 to win over
        // 3 and 5.
        assertEquals(7, ((Numeric) max(new Numeric(NUMERIC, 3), null, new Numeric(NUMERIC, 7),
                new NotApplicable(NUMERIC), new Numeric(NUMERIC, 5))).getMeasure(), 0);

        FuzzySet labels = fuzzySet();
        TwoTuple high = new TwoTuple(labels);
        // This 2-tuple is built from the value 1.4 rather than from a label. It outranks labels s1
        // and s0, and the result gives 1.4 back from inverseDelta.
        high.calculateDelta(1.4);
        assertEquals(1.4, ((TwoTuple) max(new TwoTuple(labels, labels.getLabel(1)), high,
                new TwoTuple(labels, labels.getLabel(0)))).inverseDelta(), 1e-12);

        FuzzySet unified = (FuzzySet) max(new UnifiedValuation(fuzzySet(1, 0.2, 0)),
                new UnifiedValuation(fuzzySet(0, 0.6, 0.3))).getDomain();
        assertArrayEquals(new double[] { 1, 0.6, 0.3 },
                new double[] { unified.getMeasure(0), unified.getMeasure(1), unified.getMeasure(2) }, 0);

        // Per bound: mins 1 and 2 give 2, maxes 4 and 3 give 4.
        Interval interval = (Interval) max(new Interval(NUMERIC, 1, 4), new Interval(NUMERIC, 2, 3));
        assertArrayEquals(new double[] { 2, 4 }, new double[] { interval.getMin(), interval.getMax() }, 0);
    }

    @Test
    public void rejectsOtherTypesAndDomains() {
        FuzzySet labels = fuzzySet();
        expectRejected("Not supported type.", new Linguistic(labels, labels.getLabel(0)));
        expectRejected("Invalid domain", new Interval(NUMERIC, 1, 2), new Interval(new NumericDomain(0, 0, 1), 0, 1));
        // A Numeric followed by an Interval fails with a message of its own, distinct from both
        // the unsupported-type message and the domain message.
        expectRejected("Illegal valuation type.", new Numeric(NUMERIC, 1), new Interval(NUMERIC, 1, 2));
    }

    /**
     * fail() raises an AssertionError, which is not caught here, so acceptance fails the test; a
     * rejection must match the message exactly.
     */
    private static void expectRejected(String message, Valuation... valuations) {
        try {
            max(valuations);
            fail("accepted: " + message);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
