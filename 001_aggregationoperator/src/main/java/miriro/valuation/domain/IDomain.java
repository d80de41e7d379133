package miriro.valuation.domain;

/**
 * The set of values a valuation is expressed in.
 */
public interface IDomain extends Cloneable
{
    Object clone();
}
