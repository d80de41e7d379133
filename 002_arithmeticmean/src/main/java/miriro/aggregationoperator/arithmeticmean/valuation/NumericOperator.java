/*
 * Averages Numeric valuations that share one domain, returning a clone of the first element that
 * carries the mean measure.
 */
package miriro.aggregationoperator.arithmeticmean.valuation;

import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Numeric;
import miriro.valuation.Valuation;
import miriro.valuation.domain.numeric.NumericDomain;

public class NumericOperator
{
	private NumericOperator()
	{
	}

	public static Valuation aggregate(List<Valuation> valuations)
	{
		Numeric result = null;
		double measure = 0d;
		NumericDomain domain = null;
		int size = valuations.size();

		for(Valuation valuation : valuations)
		{
			ParameterValidator.notIllegalElementType(valuation, new String[]{Numeric.class.toString()}, "valuation");
			if(domain == null)
				domain = (NumericDomain)valuation.getDomain();
			else if(!domain.equals(valuation.getDomain()))
				throw new IllegalArgumentException("Invalid domain");

			// Each measure is divided by the count before it is added, so measures 2, 4 and 9 give
			// 2/3 + 4/3 + 9/3 = 5.
			measure = measure + ((Numeric)valuation).getMeasure() / size;
		}

		// An empty list leaves domain null, so null is returned.
		if(domain != null)
		{
			result = (Numeric)valuations.get(0).clone();
			result.setMeasure(measure);
		}

		return result;
	}
}
