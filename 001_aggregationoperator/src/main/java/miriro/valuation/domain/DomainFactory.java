package miriro.valuation.domain;

import java.util.ArrayList;
import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.Label;
import miriro.valuation.domain.fuzzyset.TrapezoidalMembershipFunction;

/**
 * Builds domains.
 */
public class DomainFactory
{
    /**
     * Labels evenly spread on [0, 1]: with g the last index, label i is the triangle
     * ((i-1)/g, i/g, (i+1)/g) clipped to [0, 1].
     */
    public FuzzySet buildFuzzySetDomain(String[] names)
    {
        ParameterValidator.notNull(names, "names");

        double g = names.length - 1;
        List<Label> labels = new ArrayList<Label>();
        for (int i = 0; i < names.length; i++)
        {
            double center = i / g;
            double[] limits = {Math.max(0, (i - 1) / g), center, center, Math.min(1, (i + 1) / g)};
            labels.add(new Label(names[i], new TrapezoidalMembershipFunction(limits)));
        }

        return new FuzzySet(labels);
    }
}
