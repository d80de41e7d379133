/*
 * Drives the Technopark method through the Method interface on a small problem: two experts,
 * alternatives a1 and a2 plus an alternative named importance that carries e1's importance
 * ratings, and criteria Q and C with leaves and starred twins. Every test calls test on a fresh
 * problem before any step, the order a host uses, and the sensitivity test also runs Rank
 * alternatives first.
 */
package miriro.method.technopark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import miriro.dmp.Evaluations;
import miriro.dmp.Problem;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.adjustments.ElementsDomains;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.dmp.framework.method.Method;
import miriro.valuation.Hesitant;
import miriro.valuation.Hesitant.UnaryRelation;
import miriro.valuation.Numeric;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.HesitantFuzzySet;
import miriro.valuation.domain.fuzzyset.Label;
import miriro.valuation.domain.numeric.NumericDomain;

public class TechnoparkTest {
	/**
	 * One method instance is shared by all tests, so each test passes its own problem to test
	 * before running steps.
	 */
	private static final Method TECHNOPARK = Activator.getActivator().getMethod();

	private final ProblemElement e1 = new ProblemElement("e1", null), e2 = new ProblemElement("e2", null);
	private final ProblemElement importance = new ProblemElement("importance", null);
	private final ProblemElement a1 = new ProblemElement("a1", null), a2 = new ProblemElement("a2", null);
	/**
	 * Q and C are roots; Q.h, Q.b and C.n name them as parents, while the twins *Q and *C are
	 * separate roots.
	 */
	private final ProblemElement q = new ProblemElement("Q", null), c = new ProblemElement("C", null);
	private final ProblemElement qh = new ProblemElement("Q.h", q), qb = new ProblemElement("Q.b", q);
	private final ProblemElement cn = new ProblemElement("C.n", c);
	private final ProblemElement twinQ = new ProblemElement("*Q", null), twinC = new ProblemElement("*C", null);
	private final HesitantFuzzySet labels = labels();
	private final NumericDomain bool = new NumericDomain(0, 0, 1), percent = new NumericDomain(1, 0, 100);

	/**
	 * Builds five labels, s0 to s4, from the domain factory and wraps them in a HesitantFuzzySet;
	 * the acceptance test expects a results domain of five labels ending in s4.
	 */
	private static HesitantFuzzySet labels() {
		FuzzySet fuzzySet = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
			.buildFuzzySetDomain(new String[] {"s0", "s1", "s2", "s3", "s4"});
		List<Label> labels = new ArrayList<Label>();
		for (int i = 0; i < fuzzySet.cardinality(); i++) {
			labels.add(fuzzySet.getLabel(i));
		}
		return new HesitantFuzzySet(labels);
	}

	/**
	 * Equal bounds give a single label, others a range; term(1, 3) shows in the log as Between s1
	 * and s3.
	 */
	private Hesitant term(int lower, int upper) {
		Hesitant result = new Hesitant(labels);
		if (lower == upper) {
			result.setLabel(lower);
		} else {
			result.setBinaryRelation(lower, upper);
		}
		return result;
	}

	private Hesitant unary(UnaryRelation relation, int term) {
		Hesitant result = new Hesitant(labels);
		result.setUnaryRelation(relation, term);
		return result;
	}

	/**
	 * Two experts rate a1 and a2 on Q (hesitant Q.h, boolean Q.b) and C (numeric C.n), and e1 the
	 * importance of each leaf and of the twins *Q and *C. Without crisp only hesitant rows are set.
	 */
	private Problem problem(boolean crisp) {
		Problem problem = new Problem();
		FrameworkElements elements = problem.getFramework().getFrameworkElements();
		elements.getElementManager(ProblemElementType.Expert).setAll(new ProblemElement[] {e1, e2});
		// importance is listed as an alternative, so its ratings are ordinary evaluation rows and
		// it appears as a key in the aggregation test.
		elements.getElementManager(ProblemElementType.Alternative).setAll(new ProblemElement[] {importance, a1, a2});
		elements.getElementManager(ProblemElementType.Criterion).setAll(new ProblemElement[] {q, qh, qb, twinQ, c, cn, twinC});
		problem.getFramework().getFrameworkDomains().add("linguistic alternatives assessment", labels);
		problem.getFramework().getFrameworkDomains().add("importance", labels);
		problem.getFramework().getFrameworkDomains().add("boolean alternative assessment", bool);
		problem.getFramework().getFrameworkDomains().add("percent", percent);
		ElementsDomains domains = problem.getAdjustments().getElementsDomains();
		domains.setDomain(null, null, null, "linguistic alternatives assessment", false);
		domains.setDomain(null, importance, null, "importance", false);
		domains.setDomain(null, null, qb, "boolean alternative assessment", false);
		domains.setDomain(null, null, cn, "percent", false);

		Evaluations evaluations = problem.getEvaluations();
		// Hesitant rows, set in both modes: e1's importance of Q.h, *Q and *C, and both experts'
		// ratings of a1 and a2 on Q.h.
		evaluations.setEvaluation(e1, importance, qh, term(2, 2));
		evaluations.setEvaluation(e1, importance, twinQ, unary(UnaryRelation.AtLeast, 3));
		evaluations.setEvaluation(e1, importance, twinC, term(2, 2));
		evaluations.setEvaluation(e1, a1, qh, term(1, 3));
		evaluations.setEvaluation(e2, a1, qh, term(3, 3));
		evaluations.setEvaluation(e1, a2, qh, unary(UnaryRelation.AtMost, 1));
		evaluations.setEvaluation(e2, a2, qh, term(1, 1));
		// Crisp mode adds importance for Q.b and C.n plus numeric ratings; without it, Q.b and C.n
		// have no rows.
		if (crisp) {
			evaluations.setEvaluation(e1, importance, qb, term(2, 2));
			evaluations.setEvaluation(e1, importance, cn, term(4, 4));
			// Each row is expert, alternative, criterion, domain and value, which the loop turns
			// into a Numeric; a1's C.n values 80 and 60 average to 70.
			Object[][] rows = {{e1, a1, qb, bool, 1}, {e2, a1, qb, bool, 0}, {e1, a2, qb, bool, 1}, {e2, a2, qb, bool, 1},
				{e1, a1, cn, percent, 80}, {e2, a1, cn, percent, 60}, {e1, a2, cn, percent, 30}, {e2, a2, cn, percent, 50}};
			for (Object[] row : rows) {
				evaluations.setEvaluation((ProblemElement)row[0], (ProblemElement)row[1], (ProblemElement)row[2],
					new Numeric((NumericDomain)row[3], (Integer)row[4]));
			}
		}
		return problem;
	}

	@Test
	public void testAcceptsAProblemAndBuildsTheResultsDomain() {
		// 0 means the problem is accepted, and the results domain is read only after this call.
		assertEquals(0, TECHNOPARK.test(problem(true)));
		FuzzySet resultsDomain = ((Technopark)TECHNOPARK).getResultsDomain();
		assertEquals(5, resultsDomain.cardinality());
		assertEquals("s4", resultsDomain.getLabel(4).getName());

		// A null problem is refused with code 2, and an unknown step name gives null.
		assertEquals(2, TECHNOPARK.test(null));
		assertNull(TECHNOPARK.step("Unknown", null));
	}

	/**
	 * Weights: Q.h and Q.b 1/2 each; *Q centroid of (0.5,0.9375,1,1) = 0.8310 against *C 0.5, so
	 * 0.62435 and 0.37565. a1's expert means: Q (0.375,0.53125,0.59375,0.75), C 0.7; its closeness
	 * is (0.5625 * 0.62435 + 0.7 * 0.37565) / 2.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void rankAlternativesGivesTheClosenessOfEachAlternative() {
		TECHNOPARK.test(problem(true));
		// Returns a pair: a text log at index 0 and a map of results keyed by name at index 1.
		Object[] ranking = (Object[])TECHNOPARK.step("Rank alternatives", null);

		String log = ranking[0].toString();
		// Log lines read expert;alternative;criterion;valuation;fuzzy numbers, while a parent line
		// such as e1;a1;Q has no valuation text.
		assertTrue(log, log.contains("e1;a2;Q.h;AtMost s1;(0.0,0.0,0.0625,0.5)"));
		assertTrue(log, log.contains("e1;a1;Q.h;Between s1 and s3;(0.0,0.375,0.625,1.0)"));
		// Halving the sum of Q.h's (0,0.375,0.625,1.0) and (1,1,1,1) gives these numbers, which
		// matches Q.h and Q.b at half weight each with Q.b rated 1.
		assertTrue(log, log.contains("e1;a1;Q;(0.5,0.6875,0.8125,1.0)"));
		Map<ProblemElement, Double> closeness = (Map<ProblemElement, Double>)((Map<String, Object>)ranking[1])
			.get("Closeness coefficient distance");
		// The note's rounded weights give about 0.3070759, which is 1.5e-7 away, so the 1e-9
		// tolerance checks the method's unrounded weights.
		assertEquals(0.3070760870, closeness.get(a1), 1e-9);
		assertEquals(0.2617031250, closeness.get(a2), 1e-9);
	}

	/**
	 * Without *Q, *C takes all the weight: a1 is 0.7 on it and 0 on *Q, so (0.7 + 0) / 2. With *Q
	 * alone, a1's mean on Q, 0.5625, halves.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void sensitivityAnalysisReranksWithoutAndWithOnlyEachCriterion() {
		TECHNOPARK.test(problem(true));
		TECHNOPARK.step("Rank alternatives", null);
		Map<String, Object> sensitivity = (Map<String, Object>)((Object[])TECHNOPARK.step("Sensitivity analysis", null))[1];

		// Both maps are keyed by twin criterion and then by alternative: lower is without that
		// criterion, upper is with it alone.
		Map<ProblemElement, Map<ProblemElement, Double>> lower = (Map<ProblemElement, Map<ProblemElement, Double>>)sensitivity.get("Criteria lower TOPSIS");
		Map<ProblemElement, Map<ProblemElement, Double>> upper = (Map<ProblemElement, Map<ProblemElement, Double>>)sensitivity.get("Criteria upper TOPSIS");
		assertEquals(0.35, lower.get(twinQ).get(a1), 1e-12);
		assertEquals(0.28125, upper.get(twinQ).get(a1), 1e-12);
	}

	/**
	 * MaxMin keeps the largest lower envelope index: a1 has [1,3] and s3, a2 [0,1] and s1.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void aggregationProcessAggregatesEachAlternativeAndFilterKeepsTheChosenOnes() {
		// Only hesitant rows are set, so every valuation the operator receives is a Hesitant.
		Problem problem = problem(false);
		TECHNOPARK.test(problem);
		// The maxMin operator is fetched by name from the problem's adjustments, and null is
		// passed for the weights.
		AggregationProcess process = new AggregationProcess(
			problem.getAdjustments().getAggregationOperatorsManager().getAggregationOperator("maxMin"), null);

		Map<ProblemElement, Valuation> aggregated = (Map<ProblemElement, Valuation>)TECHNOPARK.step("Aggregation process", process);
		// Keys come in the order importance, a1, a2.
		assertEquals(Arrays.asList(importance, a1, a2), new ArrayList<ProblemElement>(aggregated.keySet()));
		assertEquals("s3", ((Hesitant)aggregated.get(a1)).getLabel().getName());
		assertEquals("s1", ((Hesitant)aggregated.get(a2)).getLabel().getName());

		// Filter takes the alternatives to keep as an Object array; a2 keeps the label s1 it had
		// before filtering.
		Map<ProblemElement, Valuation> filtered = (Map<ProblemElement, Valuation>)TECHNOPARK.step("Filter", new Object[] {a2});
		assertEquals(Arrays.asList(a2), new ArrayList<ProblemElement>(filtered.keySet()));
		assertEquals("s1", ((Hesitant)filtered.get(a2)).getLabel().getName());
	}
}
