/*
 * Builds a problem with two experts, three alternatives and two criteria, each criterion with
 * leaves and a starred twin, all rated on five linguistic labels. It then runs Technopark's steps
 * in the order a host does and prints what each returns. The labels field is set at the start of
 * main because term and unary read it.
 */
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miriro.dmp.Evaluations;
import miriro.dmp.Problem;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.dmp.framework.method.Method;
import miriro.valuation.Hesitant;
import miriro.valuation.Hesitant.UnaryRelation;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.HesitantFuzzySet;
import miriro.valuation.domain.fuzzyset.Label;

/**
 * Does what a host does: builds a small problem, starts Technopark through its activator, runs its
 * steps and prints what each returns.
 */
public class Example {
	/**
	 * Shared by term and unary, which build each Hesitant on it; it stays null until main sets it,
	 * so neither helper can run before that.
	 */
	static HesitantFuzzySet labels;

	/**
	 * Indexes follow the label list: term(2, 2) is the single label medium, and term(1, 3) is the
	 * range low to high.
	 */
	static Hesitant term(int lower, int upper) {
		Hesitant result = new Hesitant(labels);
		if (lower == upper) {
			result.setLabel(lower);
		} else {
			result.setBinaryRelation(lower, upper);
		}
		return result;
	}

	/**
	 * The index names a label: unary(AtLeast, 3) relates to high, and unary(AtMost, 2) relates to
	 * medium.
	 */
	static Hesitant unary(UnaryRelation relation, int term) {
		Hesitant result = new Hesitant(labels);
		result.setUnaryRelation(relation, term);
		return result;
	}

	public static void main(String[] args) {
		// Five labels, indexed 0 for very low up to 4 for very high; term and unary take these
		// indexes.
		FuzzySet fuzzySet = miriro.valuation.domain.Activator.getActivator().getDomainFactory()
			.buildFuzzySetDomain(new String[] {"very low", "low", "medium", "high", "very high"});
		List<Label> names = new ArrayList<Label>();
		for (int i = 0; i < fuzzySet.cardinality(); i++) {
			names.add(fuzzySet.getLabel(i));
		}
		labels = new HesitantFuzzySet(names);

		ProblemElement anna = new ProblemElement("Anna", null), ben = new ProblemElement("Ben", null);
		ProblemElement importance = new ProblemElement("importance", null);
		ProblemElement solar = new ProblemElement("Solar", null), wind = new ProblemElement("Wind", null);
		ProblemElement hydro = new ProblemElement("Hydro", null);
		ProblemElement quality = new ProblemElement("Quality", null), cost = new ProblemElement("Cost", null);
		ProblemElement design = new ProblemElement("Quality.Design", quality);
		ProblemElement durability = new ProblemElement("Quality.Durability", quality);
		ProblemElement upkeep = new ProblemElement("Cost.Upkeep", cost);
		// The starred twins are roots of their own, separate from Quality and Cost.
		ProblemElement twinQuality = new ProblemElement("*Quality", null), twinCost = new ProblemElement("*Cost", null);

		Problem problem = new Problem();
		FrameworkElements elements = problem.getFramework().getFrameworkElements();
		elements.getElementManager(ProblemElementType.Expert).setAll(new ProblemElement[] {anna, ben});
		// importance sits among the alternatives, so the ratings under it are evaluation rows and
		// it shows up in the printed aggregation.
		elements.getElementManager(ProblemElementType.Alternative).setAll(new ProblemElement[] {importance, solar, wind, hydro});
		// Each root is followed by its leaves and then its twin, the same layout as the test
		// problem.
		elements.getElementManager(ProblemElementType.Criterion).setAll(
			new ProblemElement[] {quality, design, durability, twinQuality, cost, upkeep, twinCost});
		problem.getFramework().getFrameworkDomains().add("linguistic alternatives assessment", labels);
		problem.getFramework().getFrameworkDomains().add("importance", labels);
		// Every rating here is linguistic, so no numeric domains are added; importance gets its
		// own domain entry on the same labels.
		problem.getAdjustments().getElementsDomains().setDomain(null, null, null, "linguistic alternatives assessment", false);
		problem.getAdjustments().getElementsDomains().setDomain(null, importance, null, "importance", false);

		Evaluations evaluations = problem.getEvaluations();
		// Both experts give the same importance to every leaf and twin; for example, upkeep is
		// term(4, 4), very high.
		for (ProblemElement expert : new ProblemElement[] {anna, ben}) {
			evaluations.setEvaluation(expert, importance, design, term(2, 2));
			evaluations.setEvaluation(expert, importance, durability, unary(UnaryRelation.AtLeast, 3));
			evaluations.setEvaluation(expert, importance, upkeep, term(4, 4));
			evaluations.setEvaluation(expert, importance, twinQuality, term(3, 3));
			evaluations.setEvaluation(expert, importance, twinCost, term(2, 3));
		}
		// Each alternative gets one rating per leaf from each expert, mixing single labels, ranges
		// and unary relations.
		evaluations.setEvaluation(anna, solar, design, term(3, 3));
		evaluations.setEvaluation(anna, solar, durability, term(1, 3));
		evaluations.setEvaluation(anna, solar, upkeep, unary(UnaryRelation.AtMost, 2));
		evaluations.setEvaluation(anna, wind, design, term(2, 2));
		evaluations.setEvaluation(anna, wind, durability, unary(UnaryRelation.GreaterThan, 2));
		evaluations.setEvaluation(anna, wind, upkeep, term(1, 1));
		evaluations.setEvaluation(anna, hydro, design, term(1, 2));
		evaluations.setEvaluation(anna, hydro, durability, term(4, 4));
		evaluations.setEvaluation(anna, hydro, upkeep, term(3, 3));
		evaluations.setEvaluation(ben, solar, design, term(4, 4));
		evaluations.setEvaluation(ben, solar, durability, term(2, 2));
		evaluations.setEvaluation(ben, solar, upkeep, term(2, 2));
		evaluations.setEvaluation(ben, wind, design, unary(UnaryRelation.LowerThan, 3));
		evaluations.setEvaluation(ben, wind, durability, term(3, 3));
		evaluations.setEvaluation(ben, wind, upkeep, term(0, 2));
		evaluations.setEvaluation(ben, hydro, design, term(2, 2));
		evaluations.setEvaluation(ben, hydro, durability, unary(UnaryRelation.AtLeast, 3));
		evaluations.setEvaluation(ben, hydro, upkeep, term(3, 3));

		// The method comes from Technopark's activator; test returns 0 when it accepts the
		// problem, and the steps follow it as a host's would.
		Method technopark = miriro.method.technopark.Activator.getActivator().getMethod();
		System.out.println("test: " + technopark.test(problem));

		// ranking[0] is the text log and ranking[1] is the results map, read with the same key the
		// test uses.
		Object[] ranking = (Object[])technopark.step("Rank alternatives", null);
		System.out.println("\n== Rank alternatives ==\n" + ranking[0]);
		System.out.println("Closeness coefficient: " + ((Map<?, ?>)ranking[1]).get("Closeness coefficient distance"));

		// Runs after Rank alternatives; its map holds closeness without each criterion and with
		// each one alone, keyed by criterion and then by alternative.
		Map<?, ?> sensitivity = (Map<?, ?>)((Object[])technopark.step("Sensitivity analysis", null))[1];
		System.out.println("\n== Sensitivity analysis ==");
		System.out.println("Closeness without each criterion: " + sensitivity.get("Criteria lower TOPSIS"));
		System.out.println("Closeness with each criterion alone: " + sensitivity.get("Criteria upper TOPSIS"));

		// maxMin is taken by name, with null weights, as in the test.
		AggregationProcess process = new AggregationProcess(
			problem.getAdjustments().getAggregationOperatorsManager().getAggregationOperator("maxMin"), null);
		System.out.println("\n== Aggregation process (maxMin) ==");
		print((Map<?, ?>)technopark.step("Aggregation process", process));
		System.out.println("\n== Filter (Solar, Hydro) ==");
		// Filter returns only the aggregations of the alternatives it is given, so Wind and
		// importance drop out.
		print((Map<?, ?>)technopark.step("Filter", new Object[] {solar, hydro}));
	}

	/**
	 * Prints each key's single label; every value is cast to Hesitant, which holds here because
	 * all ratings are hesitant.
	 */
	static void print(Map<?, ?> aggregated) {
		for (Map.Entry<?, ?> entry : aggregated.entrySet()) {
			System.out.println(entry.getKey() + ": " + ((Hesitant)entry.getValue()).getLabel().getName());
		}
	}
}
