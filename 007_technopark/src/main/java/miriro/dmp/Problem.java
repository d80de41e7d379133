package miriro.dmp;

import miriro.dmp.adjustments.Adjustments;
import miriro.dmp.framework.Framework;

/**
 * A decision problem: its framework (elements and domains), adjustments and evaluations.
 */
public class Problem {
	private Framework _framework = new Framework();
	private Adjustments _adjustments = new Adjustments(_framework.getFrameworkDomains());
	private Evaluations _evaluations = new Evaluations();

	public Framework getFramework() {
		return _framework;
	}

	public Adjustments getAdjustments() {
		return _adjustments;
	}

	public Evaluations getEvaluations() {
		return _evaluations;
	}
}
