package miriro.valuation;

import miriro.valuation.domain.IDomain;
import miriro.valuation.domain.fuzzyset.FuzzySet;

/**
 * An assessment expressed in a domain.
 */
public abstract class Valuation implements Cloneable, Comparable<Valuation>
{
    protected IDomain _domain;

    protected Valuation(IDomain domain)
    {
        _domain = domain;
    }

    public IDomain getDomain()
    {
        return _domain;
    }

    /**
     * A copy that owns a clone of the domain.
     */
    @Override
    public Valuation clone()
    {
        try
        {
            Valuation result = (Valuation) super.clone();
            if (_domain != null)
                result._domain = (IDomain) _domain.clone();
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The 2-tuple of beta = sum(i * m_i) / sum(m_i) over the set's measures, 0 when all are 0.
     */
    public static TwoTuple disunification(FuzzySet fuzzySet)
    {
        double weighted = 0, sum = 0;
        for (int i = 0; i < fuzzySet.cardinality(); i++)
        {
            weighted += i * fuzzySet.getMeasure(i);
            sum += fuzzySet.getMeasure(i);
        }

        TwoTuple result = new TwoTuple(fuzzySet);
        result.calculateDelta(sum == 0 ? 0 : weighted / sum);
        return result;
    }
}
