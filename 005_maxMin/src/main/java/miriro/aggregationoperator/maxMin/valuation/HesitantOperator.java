/*
 * Runs each valuation through a type check against Hesitant and requires all of them to share one
 * HesitantFuzzySet domain. It then returns a new Hesitant on that domain, labelled with the
 * largest lower envelope index found.
 */
package miriro.aggregationoperator.maxMin.valuation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Hesitant;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.HesitantFuzzySet;

public class HesitantOperator {

	private HesitantOperator() {
	}

	public static Valuation aggregate(List<Valuation> valuations) {
		List<Valuation> values = new LinkedList<Valuation>();
		List<Integer> lowerIndexes = new LinkedList<Integer>();
		HesitantFuzzySet domain = null;
		Hesitant result = null;
		for (Valuation valuation : valuations) {
			ParameterValidator.notIllegalElementType(valuation, new String[] { Hesitant.class.toString() },
					"valuation");

			// The first valuation sets the domain; each later one must equal it, or the whole call
			// fails.
			if (domain == null) {
				domain = (HesitantFuzzySet) valuation.getDomain();
			} else {
				if (!domain.equals(valuation.getDomain())) {
					throw new IllegalArgumentException("Invalid domain");
				}
			}

			values.add(valuation);

		}

		// Empty input leaves result null.
		if (!values.isEmpty()) {
			lowerIndexes = new LinkedList<Integer>();
			// Lower envelope index of each valuation; the result is the largest of them
			for (Valuation valuation : values) {
				if (valuation instanceof Hesitant) {
					lowerIndexes.add(((Hesitant) valuation).getEnvelopeIndex()[0]);
				}
			}
			// An ascending sort puts the maximum last; for example, lower indexes 2, 0, 3 become
			// 0, 2, 3, and the label is 3.
			Collections.sort(lowerIndexes);
			result = new Hesitant(domain);
			result.setLabel(lowerIndexes.get(lowerIndexes.size() - 1));
		}
		return result;
	}

}
