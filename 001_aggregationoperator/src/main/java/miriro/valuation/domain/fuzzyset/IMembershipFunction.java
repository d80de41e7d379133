package miriro.valuation.domain.fuzzyset;

import miriro.valuation.domain.numeric.NumericDomain;

/**
 * Semantic of a label.
 */
public interface IMembershipFunction
{
    /**
     * The support: the values with a membership above 0.
     */
    NumericDomain getCoverage();

    /**
     * The core: the values with membership 1.
     */
    NumericDomain getCenter();
}
