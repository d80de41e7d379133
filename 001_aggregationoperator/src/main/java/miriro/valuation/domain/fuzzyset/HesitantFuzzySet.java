package miriro.valuation.domain.fuzzyset;

import java.util.List;

/**
 * The label set of hesitant fuzzy linguistic term sets.
 */
public class HesitantFuzzySet extends FuzzySet
{
    public HesitantFuzzySet(List<Label> labels)
    {
        super(labels);
    }
}
