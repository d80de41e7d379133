/*
 * Tests the HLWA weighted operator on hesitant term sets over five labels s0..s4, and tests the
 * static OWA weight generators of WeightedAggregationOperator. Helpers build primary or between
 * terms on one shared domain. The tests trace how weights fold from right to left, how a null
 * entry drops out, and which exact IllegalArgumentException messages are raised by bad weights,
 * types and domains.
 */
package miriro.aggregationoperator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import miriro.valuation.Hesitant;
import miriro.valuation.Hesitant.UnaryRelation;
import miriro.valuation.Numeric;
import miriro.valuation.Valuation;
import miriro.valuation.domain.Activator;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.HesitantFuzzySet;
import miriro.valuation.domain.fuzzyset.Label;
import miriro.valuation.domain.numeric.NumericDomain;

public class HLWATest
{
    /**
     * The operator comes from the hlwa package's Activator singleton. It is cast to the weighted
     * kind because the aggregate method that takes weights is declared there.
     */
    private static final WeightedAggregationOperator HLWA =
            (WeightedAggregationOperator) miriro.aggregationoperator.hlwa.Activator.getActivator().getAggregationOperator();

    /**
     * Reuses the factory's evenly spread labels but wraps them in a HesitantFuzzySet, which
     * Hesitant requires. Domains built from the same names compare equal, since FuzzySet equality
     * checks only the labels.
     */
    private static HesitantFuzzySet domain(String... names)
    {
        FuzzySet fuzzySet = Activator.getActivator().getDomainFactory().buildFuzzySetDomain(names);
        List<Label> labels = new ArrayList<Label>();
        for (int i = 0; i < fuzzySet.cardinality(); i++)
            labels.add(fuzzySet.getLabel(i));
        return new HesitantFuzzySet(labels);
    }

    private static final HesitantFuzzySet DOMAIN = domain("s0", "s1", "s2", "s3", "s4");

    /**
     * Equal bounds give a primary term and different bounds give a between term. Either way the
     * envelope is [lower, upper].
     */
    private static Hesitant hesitant(HesitantFuzzySet domain, int lower, int upper)
    {
        Hesitant result = new Hesitant(domain);
        if (lower == upper)
            result.setLabel(lower);
        else
            result.setBinaryRelation(lower, upper);
        return result;
    }

    @Test
    public void aggregatesPrimaryUnaryAndBetweenTermsFromTheRight()
    {
        Hesitant atLeast = new Hesitant(DOMAIN);
        // With g = 4, AtLeast s3 covers the envelope [3, 4].
        atLeast.setUnaryRelation(UnaryRelation.AtLeast, 3);
        List<Valuation> valuations = Arrays.<Valuation>asList(hesitant(DOMAIN, 4, 4), atLeast, hesitant(DOMAIN, 0, 2));

        // [3,4] and [0,2] at 0.6/0.4 give [2,3]; s4 and [2,3] at 0.5/0.5 give [3,4].
        Hesitant result = (Hesitant) HLWA.aggregate(valuations, new ArrayList<Double>(Arrays.asList(0.5, 0.3, 0.2)));

        assertFalse(result.isPrimary());
        assertArrayEquals(new int[] {3, 4}, result.getEnvelopeIndex());
        assertEquals("s3", result.getLowerTerm().getName());
    }

    @Test
    public void keepsWeightProportionsAcrossFoldsAndDroppedEntries()
    {
        // s0,s0,s2,s2 at 0.25 each: s2,s2 give s2; s0 takes 1/3 of the rest (1.33 -> s1); then s0
        // at 0.25 gives 0.75 -> s1.
        Valuation s0 = hesitant(DOMAIN, 0, 0), s2 = hesitant(DOMAIN, 2, 2);
        List<Double> equal = Arrays.asList(0.25, 0.25, 0.25, 0.25);
        Hesitant result = (Hesitant) HLWA.aggregate(Arrays.asList(s0, s0, s2, s2), new ArrayList<Double>(equal));
        assertArrayEquals(new int[] {1, 1}, result.getEnvelopeIndex());

        // With one entry null the three kept weigh 1/3 each: s0 against s2 at 1/3 gives 1.33 -> s1.
        result = (Hesitant) HLWA.aggregate(Arrays.asList(s0, null, s2, s2), new ArrayList<Double>(equal));
        assertArrayEquals(new int[] {1, 1}, result.getEnvelopeIndex());
    }

    @Test
    public void rejectsBadWeightsTypesAndDomains()
    {
        List<Valuation> two = Arrays.<Valuation>asList(hesitant(DOMAIN, 1, 1), hesitant(DOMAIN, 2, 3));
        // One weight for two valuations fails the count check. A null weight fails with a message
        // that names it.
        expectRejected("Illegal number of weights.", two, Arrays.asList(1.0));
        expectRejected("Null weight", two, Arrays.asList(1.0, null));

        Numeric numeric = new Numeric(new NumericDomain(0, 0, 10), 5);
        // A list holding only a Numeric is refused as an unsupported type. A Numeric placed after
        // a Hesitant is refused as an illegal valuation type, so the message depends on where the
        // wrong type sits.
        expectRejected("Not supported type.", Arrays.<Valuation>asList(numeric), Arrays.asList(1.0));
        expectRejected("Illegal valuation type.", Arrays.<Valuation>asList(hesitant(DOMAIN, 1, 1), numeric),
                Arrays.asList(0.5, 0.5));

        // This domain has five labels like DOMAIN but different names, so the two domains are
        // unequal.
        HesitantFuzzySet other = domain("a", "b", "c", "d", "e");
        expectRejected("Invalid domain", Arrays.<Valuation>asList(hesitant(DOMAIN, 1, 1), hesitant(other, 1, 1)),
                Arrays.asList(0.5, 0.5));
    }

    private static void expectRejected(String message, List<Valuation> valuations, List<Double> weights)
    {
        try
        {
            HLWA.aggregate(valuations, new ArrayList<Double>(weights));
            fail("accepted: " + message);
        }
        catch (IllegalArgumentException e)
        {
            // The message must match exactly, so rewording an operator's exception breaks these
            // tests.
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void quantifierWeights()
    {
        // Q(r) = (r - 0.3) / 0.5, clamped to [0, 1], gives 0, 0, 0.4, 0.9 and 1 at r = 0, 0.25,
        // 0.5, 0.75 and 1. Their successive differences are 0, 0.4, 0.5 and 0.1.
        assertArrayEquals(new double[] {0, 0.4, 0.5, 0.1}, WeightedAggregationOperator.Q(4, 0.3, 0.8), 1e-12);
    }

    @Test
    public void envelopeWeightsOfUnaryAndBetweenTerms()
    {
        WeightedAggregationOperator.NumeredQuantificationType type =
                WeightedAggregationOperator.NumeredQuantificationType.FilevYager;

        // [1,3] of g = 4: alpha 0.5 over three labels; "between" [1,4]: alpha 0.25 over labels 1..2.
        assertArrayEquals(new double[] {0.5, 0.25, 0.25},
                WeightedAggregationOperator.QWeighted(type, 4, new int[] {1, 3}, true), 1e-12);
        // With false, the weights built for true (0.5, 0.25, 0.25) are reversed, so the largest
        // weight comes last.
        assertArrayEquals(new double[] {0.25, 0.25, 0.5},
                WeightedAggregationOperator.QWeighted(type, 4, new int[] {1, 3}, false), 1e-12);
        // With null, n = (1+4)/2 - 1 + 1 = 2 and the weights start as 0.75 then 0.25. Null is not
        // Boolean.TRUE, so they are reversed.
        assertArrayEquals(new double[] {0.25, 0.75},
                WeightedAggregationOperator.QWeighted(type, 4, new int[] {1, 4}, null), 1e-12);
    }
}
