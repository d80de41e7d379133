/*
 * Checks the max-min operator on hesitant valuations over a five-label domain. Null and
 * NotApplicable entries are skipped, and the result is a primary hesitant at a single label. Input
 * holding nothing else yields null, and a numeric valuation is rejected.
 */
package miriro.aggregationoperator.maxMin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import miriro.aggregationoperator.UnweightedAggregationOperator;
import miriro.valuation.Hesitant;
import miriro.valuation.Hesitant.UnaryRelation;
import miriro.valuation.NotApplicable;
import miriro.valuation.Numeric;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.HesitantFuzzySet;
import miriro.valuation.domain.fuzzyset.Label;
import miriro.valuation.domain.numeric.NumericDomain;

public class MaxMinTest
{
    private static final UnweightedAggregationOperator MAX_MIN =
            (UnweightedAggregationOperator) Activator.getActivator().getAggregationOperator();

    /**
     * Labels s0 to s4 are taken from a fuzzy set built by the domain factory, and the hesitant set
     * is built from that list.
     */
    private static HesitantFuzzySet domain()
    {
        FuzzySet fuzzySet = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
                .buildFuzzySetDomain(new String[] {"s0", "s1", "s2", "s3", "s4"});
        List<Label> labels = new ArrayList<Label>();
        for (int i = 0; i < fuzzySet.cardinality(); i++)
            labels.add(fuzzySet.getLabel(i));
        return new HesitantFuzzySet(labels);
    }

    @Test
    public void givesTheLargestLowerEnvelopeIndexSkippingMissingValues()
    {
        HesitantFuzzySet domain = domain();
        Hesitant primary = new Hesitant(domain), atLeast = new Hesitant(domain), between = new Hesitant(domain);
        primary.setLabel(1);
        atLeast.setUnaryRelation(UnaryRelation.AtLeast, 2);
        // Read as lower ends, as the test's name suggests, these three give label indices 1
        // (primary), 2 (at least) and 0 (between 0 and 3). The largest is 2, hence "s2" below.
        between.setBinaryRelation(0, 3);

        Hesitant result = (Hesitant) MAX_MIN.aggregate(
                Arrays.<Valuation>asList(primary, null, atLeast, new NotApplicable(domain), between));

        assertTrue(result.isPrimary());
        assertEquals("s2", result.getLabel().getName());
        // Only missing values remain, so the operator has nothing to aggregate and the test
        // expects null.
        assertNull(MAX_MIN.aggregate(Arrays.<Valuation>asList(null, new NotApplicable(domain))));
    }

    @Test
    public void rejectsOtherTypes()
    {
        try
        {
            // A numeric valuation is not a type max-min takes.
            MAX_MIN.aggregate(Arrays.<Valuation>asList(new Numeric(new NumericDomain(0, 0, 10), 1)));
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("Not supported type.", e.getMessage());
        }
    }
}
