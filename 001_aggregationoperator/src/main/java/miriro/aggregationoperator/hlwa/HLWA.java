/*
 * Aggregates a list of valuations with matching weights. It checks the inputs and rescales the
 * weights to sum to one. It then drops null and NotApplicable valuations, scales up the weights of
 * the rest, and hands the remaining list to HesitantOperator when the first kept valuation is
 * Hesitant. An empty input, or one where every valuation is dropped, yields null, and any other
 * element type raises an exception.
 */
package miriro.aggregationoperator.hlwa;

import java.util.LinkedList;
import java.util.List;

import miriro.aggregationoperator.WeightedAggregationOperator;
import miriro.aggregationoperator.weightedmean.hlwa.HesitantOperator;
import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Hesitant;
import miriro.valuation.NotApplicable;
import miriro.valuation.Valuation;

public class HLWA extends WeightedAggregationOperator
{
    @Override
    public Valuation aggregate(List<Valuation> valuations, List<Double> weights)
    {
        ParameterValidator.notNull(valuations, "valuations");
        ParameterValidator.notNull(weights, "weights");

        int L = valuations.size(), W = weights.size();

        if (L > 0)
        {
            if (L == W)
            {
                // The sum is used to rescale the weights. It is compared with exactly 1, so a sum
                // that is off only by rounding is also rescaled, which leaves the weights nearly
                // unchanged.
                double sumWeights = 0;

                for (Double w: weights)
                {
                    if (w == null)
                        throw new IllegalArgumentException("Null weight");

                    sumWeights += w;
                }

                if (sumWeights != 1)
                {
                    List<Double> auxWeights = new LinkedList<>();
                    for (double w : weights)
                        auxWeights.add(w);

                    // The caller's weights list is rewritten in place, so callers see the
                    // normalized weights and must pass a list that supports clear and add. The
                    // copy is taken first because clearing would otherwise lose the values.
                    weights.clear();
                    for (double w : auxWeights)
                        weights.add(w / sumWeights);
                }

                // Project the weights on valuators that aren't null or NotApplicable
                double discardedI = 0;
                int discardedCount = 0;
                for (int i = 0; i < L; ++i)
                {
                    if (valuations.get(i) == null)
                    {
                        discardedI += weights.get(i);
                        ++discardedCount;
                    }

                    else if (valuations.get(i) instanceof NotApplicable)
                    {
                        discardedI += weights.get(i);
                        ++discardedCount;
                    }
                }

                if (discardedCount > 0)
                {
                    List<Valuation> auxValuations = new LinkedList<>();
                    List<Double> auxWeights = new LinkedList<>();

                    // This is the multiplier for the kept weights: one over their share, so they
                    // sum to one again, never below 1. For example, weights 0.5,0.3,0.2 with the
                    // last valuation null give 1/0.8 = 1.25, so 0.5 and 0.3 become 0.625 and
                    // 0.375.
                    discardedI = 1 / (1 - discardedI);

                    if (discardedI < 1)
                        discardedI = 1;

                    // Kept valuations stay in their original order with their scaled weights. If
                    // all were discarded, both lists end up empty and the method returns null
                    // below.
                    for (int i = 0; i < L; i++)
                    {
                        if ( (valuations.get(i) != null) && !(valuations.get(i) instanceof NotApplicable))
                        {
                            auxWeights.add(weights.get(i) * discardedI);
                            auxValuations.add(valuations.get(i));
                        }
                    }

                    // Replace the old values with the new ones
                    valuations = auxValuations;
                    weights = auxWeights;
                }

                // Call the specific method depending on the class of the elements
                for (Valuation valuation : valuations)
                {
                    // Only the first kept valuation decides the branch, since both arms leave the
                    // loop. HesitantOperator then checks every element's type and domain.
                    if (valuation instanceof Hesitant)
                        return HesitantOperator.aggregate(valuations, weights);
                    else
                        throw new IllegalArgumentException("Not supported type.");
                }

                // No value to aggregate.
                return null;
            }
            else
            {
                throw new IllegalArgumentException("Illegal number of weights.");
            }
        }
        else
        {
            // No value to aggregate.
            return null;
        }
    }
}
