/*
 * Averages 2-tuples that share one fuzzy-set domain. It adds each inverse delta divided by the
 * list size, then maps the mean back to the nearest label and an offset.
 */
package miriro.aggregationoperator.arithmeticmean.valuation;

import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.TwoTuple;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class TwoTupleOperator
{
	private TwoTupleOperator()
	{
	}

	/**
	 * The 2-tuple of the mean of the inverse deltas, e.g. (s1, 0) and (s2, 0.25) give (s2, -0.375).
	 */
	public static Valuation aggregate(List<Valuation> valuations)
	{
		TwoTuple result = null;
		double beta = 0d;
		FuzzySet domain = null;
		int size = valuations.size();

		for(Valuation valuation : valuations)
		{
			// The element check first tests for null, so a null entry fails with "Null valuation"
			// before any domain comparison.
			ParameterValidator.notIllegalElementType(valuation, new String[]{TwoTuple.class.toString()}, "valuation");
			if(domain == null)
				domain = (FuzzySet)valuation.getDomain();
			else if(!domain.equals(valuation.getDomain()))
				throw new IllegalArgumentException("Invalid domain");

			beta = beta + ((TwoTuple)valuation).inverseDelta() / size;
		}

		// domain is still null only for an empty list, which yields null. The result gets a cloned
		// domain, so later measure changes on it do not touch the inputs' domain.
		if(domain != null)
		{
			result = new TwoTuple((FuzzySet)domain.clone());
			result.calculateDelta(beta);
		}

		return result;
	}
}
