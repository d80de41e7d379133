/*
 * Computes the unweighted arithmetic mean of a list of valuations. It first drops null and
 * NotApplicable entries, then passes the remaining list to the operator class that matches the
 * type of its first element: NumericOperator, TwoTupleOperator or UnifiedValuationOperator.
 */
package miriro.aggregationoperator.arithmeticmean;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import miriro.aggregationoperator.UnweightedAggregationOperator;
import miriro.aggregationoperator.arithmeticmean.valuation.NumericOperator;
import miriro.aggregationoperator.arithmeticmean.valuation.TwoTupleOperator;
import miriro.aggregationoperator.arithmeticmean.valuation.UnifiedValuationOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.NotApplicable;
import miriro.valuation.Numeric;
import miriro.valuation.TwoTuple;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;

public class ArithmeticMean
	extends UnweightedAggregationOperator
{
	/**
	 * Default public constructor
	 */
	public ArithmeticMean()
	{
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * miriro.aggregationoperator.UnweightedAggregationOperator#aggregate(valuations
	 * )
	 */
	@Override
	public Valuation aggregate(List<Valuation> valuations)
	{
		ParameterValidator.notNull(valuations, "valuations");

		Valuation result = null;

		List<Valuation> auxValuations = new LinkedList<Valuation>();
		for(Valuation valuation : valuations)
		{
			// Ignore the not valid evaluations
			if(valuation != null && !(valuation instanceof NotApplicable))
				auxValuations.add(valuation);
		}

		// The filtered copy replaces the input only when something was dropped, so an all-valid
		// list is passed on as given.
		if(auxValuations.size() != valuations.size())
			valuations = auxValuations;

		// An empty input, or one whose entries were all filtered out, runs no operator and returns
		// null.
		if(valuations.size() > 0)
		{
			Iterator<Valuation> iterator = valuations.iterator();
			if(iterator.hasNext())
			{
				Valuation valuation = iterator.next();
				// Only the first element picks the operator; for example, a Numeric followed by a
				// TwoTuple goes to NumericOperator, whose per-element type check then rejects the
				// TwoTuple.
				if(valuation instanceof Numeric)
					result = NumericOperator.aggregate(valuations);
				else if(valuation instanceof TwoTuple)
					result = TwoTupleOperator.aggregate(valuations);
				else if(valuation instanceof UnifiedValuation)
					result = UnifiedValuationOperator.aggregate(valuations);
				else
					throw new IllegalArgumentException("Not supported type.");
			}
		}

		return result;
	}
}
