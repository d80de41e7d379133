package miriro.valuation;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.fuzzyset.HesitantFuzzySet;
import miriro.valuation.domain.fuzzyset.Label;

/**
 * A hesitant fuzzy linguistic term set over the labels s0..sg of its domain: a primary term, a
 * unary relation on a term, or "between" two terms.
 */
public class Hesitant extends Valuation
{
    public enum UnaryRelation { LowerThan, GreaterThan, AtLeast, AtMost }

    private Label _label;
    private UnaryRelation _unaryRelation;
    private Label _term;
    private Label _lowerTerm;
    private Label _upperTerm;

    public Hesitant(HesitantFuzzySet domain)
    {
        super(domain);
        ParameterValidator.notNull(domain, "domain");
    }

    private HesitantFuzzySet getHesitantDomain()
    {
        return (HesitantFuzzySet) _domain;
    }

    /**
     * Makes this the primary term of the given label index.
     */
    public void setLabel(int index)
    {
        clear();
        _label = getHesitantDomain().getLabel(index);
    }

    public void setUnaryRelation(UnaryRelation unaryRelation, int term)
    {
        ParameterValidator.notNull(unaryRelation, "unaryRelation");

        clear();
        _unaryRelation = unaryRelation;
        _term = getHesitantDomain().getLabel(term);
    }

    /**
     * Makes this "between" the terms of the two label indexes.
     */
    public void setBinaryRelation(int lowerTerm, int upperTerm)
    {
        clear();
        _lowerTerm = getHesitantDomain().getLabel(lowerTerm);
        _upperTerm = getHesitantDomain().getLabel(upperTerm);
    }

    private void clear()
    {
        _label = _term = _lowerTerm = _upperTerm = null;
        _unaryRelation = null;
    }

    public boolean isPrimary()
    {
        return _label != null;
    }

    public boolean isUnary()
    {
        return _unaryRelation != null;
    }

    public Label getLabel()
    {
        return _label;
    }

    public Label getTerm()
    {
        return _term;
    }

    public UnaryRelation getUnaryRelation()
    {
        return _unaryRelation;
    }

    public Label getLowerTerm()
    {
        return _lowerTerm;
    }

    public Label getUpperTerm()
    {
        return _upperTerm;
    }

    /**
     * The first and last label index the term set covers; null when nothing is set.
     */
    public int[] getEnvelopeIndex()
    {
        HesitantFuzzySet domain = getHesitantDomain();
        int g = domain.cardinality() - 1;

        if (isPrimary())
            return new int[] {domain.indexOf(_label), domain.indexOf(_label)};

        if (isUnary())
        {
            int term = domain.indexOf(_term);
            switch (_unaryRelation)
            {
                case AtMost:
                    return new int[] {0, term};
                case LowerThan:
                    return new int[] {0, term - 1};
                case AtLeast:
                    return new int[] {term, g};
                default:
                    return new int[] {term + 1, g};
            }
        }

        if (_lowerTerm != null)
            return new int[] {domain.indexOf(_lowerTerm), domain.indexOf(_upperTerm)};

        return null;
    }

    /**
     * Ordered by the midpoint of the envelope.
     */
    @Override
    public int compareTo(Valuation other)
    {
        int[] envelope = getEnvelopeIndex(), otherEnvelope = ((Hesitant) other).getEnvelopeIndex();
        return Integer.compare(envelope[0] + envelope[1], otherEnvelope[0] + otherEnvelope[1]);
    }
}
