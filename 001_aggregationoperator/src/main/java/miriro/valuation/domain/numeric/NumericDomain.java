/*
 * Describes a numeric range by a type code and two bounds. Equality compares all three fields, so
 * valuations can check that they share a domain.
 */
package miriro.valuation.domain.numeric;

import miriro.valuation.domain.IDomain;

/**
 * A real interval [min, max] with a type code; Technopark reads type 0 as a 0-10 scale.
 */
public class NumericDomain implements IDomain
{
    private int _type;
    private double _min;
    private double _max;

    public NumericDomain(int type, double min, double max)
    {
        _type = type;
        _min = min;
        _max = max;
    }

    public int getType()
    {
        return _type;
    }

    public double getMin()
    {
        return _min;
    }

    public double getMax()
    {
        return _max;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof NumericDomain))
            return false;

        NumericDomain other = (NumericDomain) obj;
        // Double.compare treats two NaN bounds as equal and tells 0.0 from -0.0, which keeps
        // equals consistent with Double.hashCode in hashCode.
        return _type == other._type && Double.compare(_min, other._min) == 0 && Double.compare(_max, other._max) == 0;
    }

    @Override
    public int hashCode()
    {
        return 31 * (31 * _type + Double.hashCode(_min)) + Double.hashCode(_max);
    }

    @Override
    public Object clone()
    {
        // Cloning builds a new instance. All the fields are primitives, so the copy shares
        // nothing.
        return new NumericDomain(_type, _min, _max);
    }
}
