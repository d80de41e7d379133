package miriro.dmp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import miriro.dmp.framework.elements.ProblemElement;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Valuation;

/**
 * The valuation each expert gives each alternative on each criterion.
 */
public class Evaluations {
	private Map<List<String>, Object[]> _evaluations = new LinkedHashMap<List<String>, Object[]>();

	private static List<String> key(ProblemElement expert, ProblemElement alternative, ProblemElement criterion) {
		ParameterValidator.notNull(expert, "expert");
		ParameterValidator.notNull(alternative, "alternative");
		ParameterValidator.notNull(criterion, "criterion");
		return Arrays.asList(expert.getId(), alternative.getId(), criterion.getId());
	}

	/**
	 * Sets, or replaces, the valuation of the expert for the alternative on the criterion.
	 */
	public void setEvaluation(ProblemElement expert, ProblemElement alternative, ProblemElement criterion, Valuation valuation) {
		List<String> key = key(expert, alternative, criterion);
		_evaluations.put(key, new Object[] {key.get(0), key.get(1), key.get(2), valuation});
	}

	/**
	 * The valuation, or null when there is none.
	 */
	public Valuation getEvaluation(ProblemElement expert, ProblemElement alternative, ProblemElement criterion) {
		Object[] row = _evaluations.get(key(expert, alternative, criterion));
		return (row != null) ? (Valuation)row[3] : null;
	}

	/**
	 * Rows {expert id, alternative id, criterion id, valuation} in the order they were first set.
	 */
	public List<Object[]> getAll() {
		return new ArrayList<Object[]>(_evaluations.values());
	}
}
