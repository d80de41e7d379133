/*
 * Tests the arithmetic mean operator loaded through its package's Activator. It checks that
 * numeric, 2-tuple and unified valuations are averaged, that null and not-applicable entries are
 * left out, and that unsupported types and mixed domains are rejected with exact messages.
 */
package miriro.aggregationoperator.arithmeticmean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import miriro.aggregationoperator.UnweightedAggregationOperator;
import miriro.valuation.Interval;
import miriro.valuation.NotApplicable;
import miriro.valuation.Numeric;
import miriro.valuation.TwoTuple;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.numeric.NumericDomain;

public class ArithmeticMeanTest
{
	private static final UnweightedAggregationOperator MEAN =
		(UnweightedAggregationOperator)Activator.getActivator().getAggregationOperator();
	private static final NumericDomain NUMERIC = new NumericDomain(0, 0, 10);

	/**
	 * Each call builds a fresh three-label domain, so measures set on one never reach another. Any
	 * measure not passed stays 0.
	 */
	private static FuzzySet fuzzySet(double... measures)
	{
		FuzzySet result = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
			.buildFuzzySetDomain(new String[]{"s0", "s1", "s2"});
		for(int i = 0; i < measures.length; i++)
			result.setMeasure(i, measures[i]);
		return result;
	}

	private static double[] measures(Valuation valuation)
	{
		FuzzySet fuzzySet = (FuzzySet)valuation.getDomain();
		return new double[]{fuzzySet.getMeasure(0), fuzzySet.getMeasure(1), fuzzySet.getMeasure(2)};
	}

	@Test
	public void averagesNumericTwoTupleAndUnifiedValuations()
	{
		List<Valuation> numerics = Arrays.<Valuation>asList(new Numeric(NUMERIC, 2), null,
			new Numeric(NUMERIC, 4), new NotApplicable(NUMERIC), new Numeric(NUMERIC, 9));
		// Only the three numbers count: (2 + 4 + 9) / 3 = 5. The null and the NotApplicable entry
		// are kept out of both the sum and the divisor.
		assertEquals(5, ((Numeric)MEAN.aggregate(numerics)).getMeasure(), 1e-12);

		FuzzySet labels = fuzzySet();
		TwoTuple shifted = new TwoTuple(labels);
		// 2.25 rounds to s2 with alpha 0.25. Averaged with s1, the mean is 1.625, which rounds to
		// s2 with alpha -0.375.
		shifted.calculateDelta(2.25);
		TwoTuple mean = (TwoTuple)MEAN.aggregate(Arrays.<Valuation>asList(new TwoTuple(labels, labels.getLabel(1)), shifted));
		assertEquals("s2", mean.getLabel().getName());
		assertEquals(1.625, mean.inverseDelta(), 1e-12);

		Valuation unified = MEAN.aggregate(Arrays.<Valuation>asList(
			new UnifiedValuation(fuzzySet(1, 0.2, 0)), new UnifiedValuation(fuzzySet(0, 0.6, 1))));
		// Each label's measure is averaged separately: (1 + 0) / 2, (0.2 + 0.6) / 2 and (0 + 1) /
		// 2.
		assertArrayEquals(new double[]{0.5, 0.4, 0.5}, measures(unified), 1e-12);
	}

	@Test
	public void rejectsOtherTypesAndDomains()
	{
		expectRejected("Not supported type.", new Interval(NUMERIC, 1, 2));
		// The type codes 0 and 1 make these numeric domains unequal even though both start at 0.
		expectRejected("Invalid domain", new Numeric(NUMERIC, 1), new Numeric(new NumericDomain(1, 0, 100), 1));
		FuzzySet labels = fuzzySet();
		FuzzySet others = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
			.buildFuzzySetDomain(new String[]{"a", "b", "c"});
		// Both domains have three labels, but FuzzySet equality compares labels by name, so these
		// domains differ.
		expectRejected("Invalid domain", new TwoTuple(labels, labels.getLabel(0)), new TwoTuple(others, others.getLabel(0)));
	}

	private static void expectRejected(String message, Valuation... valuations)
	{
		try
		{
			MEAN.aggregate(Arrays.asList(valuations));
			fail("accepted: " + message);
		}
		catch(IllegalArgumentException e)
		{
			assertEquals(message, e.getMessage());
		}
	}
}
