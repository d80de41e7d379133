package miriro.valuation;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.Label;

/**
 * Linguistic 2-tuple (label, alpha) over a fuzzy set, alpha in [-0.5, 0.5).
 */
public class TwoTuple extends Valuation
{
    private Label _label;
    private double _alpha;

    public TwoTuple(FuzzySet domain)
    {
        super(domain);
        ParameterValidator.notNull(domain, "domain");
    }

    public TwoTuple(FuzzySet domain, Label label)
    {
        this(domain);
        _label = label;
    }

    public Label getLabel()
    {
        return _label;
    }

    /**
     * Sets the label of index round(beta) and alpha = beta - round(beta).
     */
    public void calculateDelta(double beta)
    {
        long index = Math.round(beta);
        _label = ((FuzzySet) _domain).getLabel((int) index);
        _alpha = beta - index;
    }

    /**
     * The label index plus alpha.
     */
    public double inverseDelta()
    {
        return ((FuzzySet) _domain).indexOf(_label) + _alpha;
    }

    @Override
    public int compareTo(Valuation other)
    {
        return Double.compare(inverseDelta(), ((TwoTuple) other).inverseDelta());
    }
}
