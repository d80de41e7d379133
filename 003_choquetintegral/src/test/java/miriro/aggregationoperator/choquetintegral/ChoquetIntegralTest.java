/*
 * Checks the Choquet integral operator taken from the Activator. One test integrates numeric
 * valuations over a measure list, with singleton assignments and one rule. Another weights unified
 * valuations by how they rank. A third checks that an unsupported type and mismatched numeric
 * domains are rejected with exact messages.
 */
package miriro.aggregationoperator.choquetintegral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import miriro.valuation.Numeric;
import miriro.valuation.TwoTuple;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.numeric.NumericDomain;

public class ChoquetIntegralTest {
	/**
	 * One operator instance is shared by every test; the cast exposes the overloads that take
	 * assignments and rules.
	 */
	private static final ChoquetIntegral CHOQUET = (ChoquetIntegral)Activator.getActivator().getAggregationOperator();
	/**
	 * All numeric valuations that should pass share this domain object; a second, different
	 * NumericDomain is what provokes "Invalid domain".
	 */
	private static final NumericDomain NUMERIC = new NumericDomain(0, 0, 1);

	/**
	 * Builds a three-label fuzzy set (s0, s1, s2) and sets the given measures by index; with no
	 * arguments only the labels are used, as for the 2-tuple.
	 */
	private static FuzzySet fuzzySet(double... measures) {
		FuzzySet result = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
			.buildFuzzySetDomain(new String[]{"s0", "s1", "s2"});
		for (int i = 0; i < measures.length; i++) {
			result.setMeasure(i, measures[i]);
		}
		return result;
	}

	@Test
	public void integratesNumericValuationsOverAMeasureWithARule() {
		List<Valuation> valuations = Arrays.<Valuation>asList(new Numeric(NUMERIC, 0.2), new Numeric(NUMERIC, 0.8), new Numeric(NUMERIC, 0.5));
		// Each valuation is assigned to its own singleton index, 0, 1 and 2.
		List<Set<Integer>> assignments = Arrays.<Set<Integer>>asList(Collections.singleton(0), Collections.singleton(1), Collections.singleton(2));
		// The single rule, keyed by 3, groups indices 1 and 2, the coalition the comment below
		// calls {1,2}.
		Map<Integer, Set<Integer>> rules = Collections.<Integer, Set<Integer>>singletonMap(3, new HashSet<Integer>(Arrays.asList(1, 2)));

		// Ascending 0.2, 0.5, 0.8 take mu(all) - mu({1,2}) = 0.1, mu({1,2}) - mu({1}) = 0.6 and 0.3.
		Numeric result = (Numeric)CHOQUET.aggregate(valuations, Arrays.asList(0.2, 0.3, 0.4, 0.9), assignments, rules);
		// Traced: 0.2*0.1 + 0.5*0.6 + 0.8*0.3 = 0.02 + 0.30 + 0.24 = 0.56.
		assertEquals(0.56, result.getMeasure(), 1e-12);
	}

	@Test
	public void weightsUnifiedValuationsInRankingOrder() {
		// The second valuation ranks lower, so it takes mu(all) - mu({0}) = 0.3; the first takes 0.7.
		Valuation result = CHOQUET.aggregate(Arrays.<Valuation>asList(
			new UnifiedValuation(fuzzySet(0, 0, 1)), new UnifiedValuation(fuzzySet(1, 0, 0))), Arrays.asList(0.7, 0.3));
		FuzzySet measures = (FuzzySet)result.getDomain();
		// Label by label, 0.7*(0,0,1) + 0.3*(1,0,0) = (0.3, 0, 0.7).
		assertArrayEquals(new double[]{0.3, 0, 0.7}, new double[]{measures.getMeasure(0), measures.getMeasure(1), measures.getMeasure(2)}, 1e-12);
	}

	@Test
	public void rejectsOtherTypesAndDomains() {
		FuzzySet labels = fuzzySet();
		// A 2-tuple is not a type this operator takes, even with a valid label.
		expectRejected("Not supported type.", new TwoTuple(labels, labels.getLabel(0)));
		expectRejected("Invalid domain", new Numeric(NUMERIC, 0.1), new Numeric(new NumericDomain(0, 0, 10), 1));
	}

	/**
	 * The weights are always 0.5 and 0.5. fail() throws an AssertionError, which escapes the
	 * catch, so an accepted input fails the test; a rejected one must carry exactly the expected
	 * message.
	 */
	private static void expectRejected(String message, Valuation... valuations) {
		try {
			CHOQUET.aggregate(Arrays.asList(valuations), Arrays.asList(0.5, 0.5));
			fail("accepted: " + message);
		} catch (IllegalArgumentException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
