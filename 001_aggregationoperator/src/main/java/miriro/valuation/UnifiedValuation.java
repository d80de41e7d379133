package miriro.valuation;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.fuzzyset.FuzzySet;

/**
 * A valuation unified into a fuzzy set: its measures are the memberships of each label.
 */
public class UnifiedValuation extends Valuation
{
    public UnifiedValuation(FuzzySet domain)
    {
        super(domain);
        ParameterValidator.notNull(domain, "domain");
    }

    /**
     * Ordered by the 2-tuple the fuzzy set disunifies into.
     */
    @Override
    public int compareTo(Valuation other)
    {
        return Double.compare(disunification((FuzzySet) _domain).inverseDelta(),
                disunification((FuzzySet) other.getDomain()).inverseDelta());
    }
}
