/*
 * Wraps one label of a fuzzy set as a valuation, ordered by the label's position in that set.
 */
package miriro.valuation;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.Label;

/**
 * One label of a fuzzy set.
 */
public class Linguistic extends Valuation
{
    private Label _label;

    public Linguistic(FuzzySet domain, Label label)
    {
        super(domain);
        ParameterValidator.notNull(domain, "domain");
        ParameterValidator.notNull(label, "label");
        _label = label;
    }

    public Label getLabel()
    {
        return _label;
    }

    @Override
    public int compareTo(Valuation other)
    {
        // Both labels are looked up in this valuation's domain. Labels match by name, so a label
        // whose name is not in the domain gets index -1 and sorts first.
        FuzzySet domain = (FuzzySet) _domain;
        return Integer.compare(domain.indexOf(_label), domain.indexOf(((Linguistic) other)._label));
    }
}
