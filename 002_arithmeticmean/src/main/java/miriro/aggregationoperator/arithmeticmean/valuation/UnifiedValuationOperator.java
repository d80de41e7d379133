/*
 * Averages UnifiedValuation values label by label. The first element's fuzzy set is cloned and
 * zeroed to serve as an accumulator. Each later element must carry the same label at each index,
 * and every element adds its measure, divided by the list size, at each index.
 */
package miriro.aggregationoperator.arithmeticmean.valuation;

import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.UnifiedValuation;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class UnifiedValuationOperator
{
	private UnifiedValuationOperator()
	{
	}

	public static Valuation aggregate(List<Valuation> valuations)
	{
		UnifiedValuation valuation = null;
		FuzzySet domain = null;
		int cardinality = -1;

		int size = valuations.size();
		for(Valuation element : valuations)
		{
			// Check array types
			ParameterValidator.notIllegalElementType(element,
					new String[]{UnifiedValuation.class.toString()}, "valuation");

			// Set the initial evaluation to be operated
			if(domain == null)
			{
				domain = (FuzzySet)element.getDomain().clone();
				cardinality = domain.cardinality();
				for(int i = 0; i < cardinality; i++)
					domain.setMeasure(i, 0);
			}
			else
			{
				// Only indices below the first domain's cardinality are compared.
				for(int i = 0; i < cardinality; i++)
				{
					if(!domain.getLabel(i).equals(((FuzzySet)element.getDomain()).getLabel(i)))
						throw new IllegalArgumentException("Invalid domain");
				}
			}

			for(int i = 0; i < cardinality; i++)
			{
				// For two elements measuring 0.4 and 0.8 at an index, the accumulator goes 0, 0.2,
				// 0.6.
				double increase = ((FuzzySet)element.getDomain()).getMeasure(i) / size;
				double measure = domain.getMeasure(i);
				measure = measure + increase;
				domain.setMeasure(i, measure);
			}
		}

		// An empty list yields null.
		if(domain != null)
			valuation = new UnifiedValuation(domain);

		return valuation;
	}
}
