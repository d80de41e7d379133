package miriro.valuation;

import miriro.valuation.domain.IDomain;

/**
 * Marks an assessment that does not apply; the operators skip it.
 */
public class NotApplicable extends Valuation
{
    public NotApplicable(IDomain domain)
    {
        super(domain);
    }

    /**
     * Not applicable assessments are not ordered: all compare equal.
     */
    @Override
    public int compareTo(Valuation other)
    {
        return 0;
    }
}
