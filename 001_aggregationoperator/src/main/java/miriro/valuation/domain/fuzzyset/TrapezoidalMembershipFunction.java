package miriro.valuation.domain.fuzzyset;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.numeric.NumericDomain;

/**
 * Trapezoid (a, b, c, d): support [a, d], core [b, c].
 */
public class TrapezoidalMembershipFunction implements IMembershipFunction
{
    private double _a, _b, _c, _d;

    public TrapezoidalMembershipFunction(double[] limits)
    {
        ParameterValidator.notNull(limits, "limits");

        _a = limits[0];
        _b = limits[1];
        _c = limits[2];
        _d = limits[3];
    }

    @Override
    public NumericDomain getCoverage()
    {
        return new NumericDomain(0, _a, _d);
    }

    @Override
    public NumericDomain getCenter()
    {
        return new NumericDomain(0, _b, _c);
    }

    /**
     * The x coordinate of the trapezoid's centroid; a when the four points are equal.
     */
    public double centroid()
    {
        double base = _d + _c - _a - _b;
        if (base == 0)
            return _a;

        return (_d * _d + _c * _c + _c * _d - _a * _a - _b * _b - _a * _b) / (3 * base);
    }

    @Override
    public String toString()
    {
        return "(" + _a + "," + _b + "," + _c + "," + _d + ")";
    }
}
