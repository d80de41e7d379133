/*
 * Pairs a name with a membership function. The name alone decides equality and hash, so two labels
 * with the same name and different semantics are interchangeable in lists and in FuzzySet lookups.
 */
package miriro.valuation.domain.fuzzyset;

import miriro.paremetervalidator.ParameterValidator;

/**
 * A named term with its semantic. Labels are equal when their names are.
 */
public class Label
{
    private String _name;
    private IMembershipFunction _semantic;

    public Label(String name, IMembershipFunction semantic)
    {
        ParameterValidator.notNull(name, "name");

        _name = name;
        // Only the name is checked, so the semantic may be null.
        _semantic = semantic;
    }

    public String getName()
    {
        return _name;
    }

    public IMembershipFunction getSemantic()
    {
        return _semantic;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Label && _name.equals(((Label) obj)._name);
    }

    @Override
    public int hashCode()
    {
        return _name.hashCode();
    }
}
