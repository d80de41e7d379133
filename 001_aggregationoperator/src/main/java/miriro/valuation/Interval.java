/*
 * Holds a real interval of a numeric domain as a pair of fixed bounds, ordered bound by bound so
 * that sorting lists intervals by lower bound first and upper bound second.
 */
package miriro.valuation;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.numeric.NumericDomain;

/**
 * A real interval [min, max] in a numeric domain.
 */
public class Interval extends Valuation
{
    private double _min;
    private double _max;

    public Interval(NumericDomain domain, double min, double max)
    {
        super(domain);
        ParameterValidator.notNull(domain, "domain");
        _min = min;
        _max = max;
    }

    public double getMin()
    {
        return _min;
    }

    public double getMax()
    {
        return _max;
    }

    /**
     * Ordered by min, then by max.
     */
    @Override
    public int compareTo(Valuation other)
    {
        // The cast throws ClassCastException when other is not an Interval. For example, [1,5]
        // sorts before [2,3] on min, and [1,3] sorts before [1,5] on max.
        Interval interval = (Interval) other;
        int result = Double.compare(_min, interval._min);
        return result != 0 ? result : Double.compare(_max, interval._max);
    }
}
