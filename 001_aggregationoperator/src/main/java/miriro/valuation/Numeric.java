/*
 * Holds one mutable real measure in a numeric domain and orders valuations by that value.
 */
package miriro.valuation;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.numeric.NumericDomain;

/**
 * A real number in a numeric domain.
 */
public class Numeric extends Valuation
{
    private double _measure;

    public Numeric(NumericDomain domain, double measure)
    {
        super(domain);
        ParameterValidator.notNull(domain, "domain");
        _measure = measure;
    }

    public double getMeasure()
    {
        return _measure;
    }

    public void setMeasure(double measure)
    {
        _measure = measure;
    }

    @Override
    public int compareTo(Valuation other)
    {
        // Double.compare puts NaN above every number and -0.0 below 0.0. The cast throws when
        // other is not Numeric.
        return Double.compare(_measure, ((Numeric) other)._measure);
    }
}
