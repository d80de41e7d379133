/*
 * Checks the OWA operator through its weighted aggregate, for numeric, 2-tuple and unified
 * valuations. A two-number list gives the quantifier parameters alpha and beta; a list led by -1.0
 * carries explicit weights. The rejections checked are an unsupported type, mismatched numeric
 * domains, and 2-tuples on fuzzy sets with other label names.
 */
package miriro.aggregationoperator.owa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.valuation.Interval;
import miriro.valuation.NotApplicable;
import miriro.valuation.Numeric;
import miriro.valuation.TwoTuple;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.numeric.NumericDomain;

public class OWATest {
	private static final WeightedAggregationOperator OWA =
		(WeightedAggregationOperator) Activator.getActivator().getAggregationOperator();
	private static final NumericDomain NUMERIC = new NumericDomain(0, 0, 1);

	private static FuzzySet fuzzySet(double... measures) {
		FuzzySet result = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
			.buildFuzzySetDomain(new String[] { "s0", "s1", "s2" });
		for (int i = 0; i < measures.length; i++) {
			result.setMeasure(i, measures[i]);
		}
		return result;
	}

	/**
	 * The weights are copied into an ArrayList before the operator gets them, while the varargs go
	 * in as a fixed-size list.
	 */
	private static Valuation owa(List<Double> weights, Valuation... valuations) {
		return OWA.aggregate(Arrays.asList(valuations), new ArrayList<Double>(weights));
	}

	@Test
	public void weightsOrderedValuationsByQuantifierOrByExplicitWeights() {
		// Q(3, 0.5, 1) gives 0, 1/3, 2/3 to the values from the highest.
		List<Double> quantifier = Arrays.asList(0.5, 1.0);
		// Null and NotApplicable are expected to be skipped. Sorted, this leaves 0.9, 0.5, 0.2,
		// and 0*0.9 + 0.5/3 + 0.2*2/3 = 0.3.
		assertEquals(0.3, ((Numeric) owa(quantifier, new Numeric(NUMERIC, 0.2), null, new Numeric(NUMERIC, 0.9),
			new NotApplicable(NUMERIC), new Numeric(NUMERIC, 0.5))).getMeasure(), 1e-12);

		FuzzySet labels = fuzzySet();
		Valuation[] twoTuples = { new TwoTuple(labels, labels.getLabel(0)), new TwoTuple(labels, labels.getLabel(2)),
			new TwoTuple(labels, labels.getLabel(1)) };
		// The labels' indices sorted from highest are 2, 1, 0, so the quantifier weights give 0*2
		// + 1/3*1 + 2/3*0 = 1/3.
		assertEquals(1.0 / 3, ((TwoTuple) owa(quantifier, twoTuples)).inverseDelta(), 1e-12);
		// After the leading -1.0, the explicit weights 0.5, 0.3 and 0.2 give 2*0.5 + 1*0.3 + 0*0.2
		// = 1.3.
		assertEquals(1.3, ((TwoTuple) owa(Arrays.asList(-1.0, 0.5, 0.3, 0.2), twoTuples)).inverseDelta(), 1e-12);

		// Q(2, 0.25, 1) gives 1/3 to the higher valuation, the second here, and 2/3 to the other.
		FuzzySet unified = (FuzzySet) owa(Arrays.asList(0.25, 1.0), new UnifiedValuation(fuzzySet(1, 0, 0)),
			new UnifiedValuation(fuzzySet(0, 0, 1))).getDomain();
		// Label by label, 1/3*(0,0,1) + 2/3*(1,0,0) = (2/3, 0, 1/3).
		assertArrayEquals(new double[] { 2.0 / 3, 0, 1.0 / 3 },
			new double[] { unified.getMeasure(0), unified.getMeasure(1), unified.getMeasure(2) }, 1e-12);
	}

	@Test
	public void rejectsOtherTypesAndDomains() {
		List<Double> quantifier = Arrays.asList(0.0, 1.0);
		// An interval is not a type OWA takes.
		expectRejected("Not supported type.", quantifier, new Interval(NUMERIC, 0, 1));
		expectRejected("Invalid domain", quantifier, new Numeric(NUMERIC, 0.1), new Numeric(new NumericDomain(0, 0, 10), 1));
		// Same size as the test's own labels but named a, b and c, so a 2-tuple over it must count
		// as a different domain.
		FuzzySet others = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
			.buildFuzzySetDomain(new String[] { "a", "b", "c" });
		FuzzySet labels = fuzzySet();
		// Explicit weights are used here, so the domain check is reached on the explicit-weight
		// path.
		expectRejected("Invalid domain", Arrays.asList(-1.0, 0.5, 0.5), new TwoTuple(labels, labels.getLabel(0)),
			new TwoTuple(others, others.getLabel(0)));
	}

	/**
	 * An accepted input reaches fail(), whose AssertionError escapes the catch; a rejection must
	 * carry exactly the given message.
	 */
	private static void expectRejected(String message, List<Double> weights, Valuation... valuations) {
		try {
			owa(weights, valuations);
			fail("accepted: " + message);
		} catch (IllegalArgumentException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
