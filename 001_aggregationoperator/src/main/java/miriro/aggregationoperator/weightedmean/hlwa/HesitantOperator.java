/*
 * Combines Hesitant valuations into one Hesitant by repeated two-way weighted averaging of label
 * indexes, where each valuation's envelope is a pair of lowest and highest label indexes.
 * aggregate checks the element type and that all domains are equal. The list form of
 * convexCombination then peels off the first valuation and recurses on the rest, bottoming out in
 * the two-valuation form. That form returns the span between the lowest and highest rounded
 * weighted index.
 */
package miriro.aggregationoperator.weightedmean.hlwa;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Hesitant;
import miriro.valuation.Valuation;
import miriro.valuation.domain.fuzzyset.HesitantFuzzySet;

public class HesitantOperator
{
    private HesitantOperator()
    {
    }

    public static Valuation aggregate(List<Valuation> valuations, List<Double> weights)
    {
        // Validate the valuations
        Hesitant result = null;
        HesitantFuzzySet domain = null;
        for(Valuation i : valuations)
        {
            ParameterValidator.notIllegalElementType(i, new String[]{Hesitant.class.toString()}, "valuation");

            // The first valuation fixes the domain, and each later one must equal it, so all
            // indexes refer to the same label set.
            if (domain == null)
            {
                domain = (HesitantFuzzySet) i.getDomain();
            }
            else if (!domain.equals(i.getDomain()))
            {
                throw new IllegalArgumentException("Invalid domain");
            }
        }

        // domain stays null when the list is empty, and the result is then null.
        if (domain != null)
        {
            result = convexCombination(valuations, weights);
        }

        return result;
    }

    private static Hesitant convexCombination(List<Valuation> valuations, List<Double> weights)
    {
        int size = valuations.size();

        switch (size) {
            case 0:
                return null;
            case 1:
                Hesitant v = (Hesitant) valuations.get(0);
                Hesitant result = new Hesitant((HesitantFuzzySet)v.getDomain().clone());
                // The envelope holds the lowest and highest label index. Equal ends mean a single
                // label, otherwise a binary relation spanning both.
                int[] envelop = v.getEnvelopeIndex();
                if (envelop[0] == envelop[1]) {
                    result.setLabel(envelop[0]);
                } else {
                    result.setBinaryRelation(envelop[0], envelop[1]);
                }

                return result;
            case 2:
                return convexCombination(weights.get(0), (Hesitant) valuations.get(0), weights.get(1), (Hesitant) valuations.get(1));
            // This folds from the right: the first valuation is combined with the combination of
            // the rest, which gets weight 1 - w0; the rest's weights are divided by 1 - w0 so that
            // they sum to one again. For example, with 0.2,0.3,0.5 the last two combine at
            // 0.375/0.625, then the first combines at 0.2 against 0.8.
            default:
                List<Valuation> auxValuations = new LinkedList<>();
                List<Double> auxWeights = new LinkedList<>();
                for (int i = 1, l = valuations.size() - 1; i <= l; ++i) {
                    auxValuations.add(valuations.get(i));
                    auxWeights.add(weights.get(i) / (1 - weights.get(0)));
                }

                return convexCombination(weights.get(0), (Hesitant) valuations.get(0), 1 - weights.get(0), convexCombination(auxValuations, auxWeights));
        }
    }

    private static Hesitant convexCombination(double w1, Hesitant h1, double w2, Hesitant h2)
    {
        HesitantFuzzySet domain = (HesitantFuzzySet) h1.getDomain().clone();
        int g = domain.cardinality() - 1;
        int[] env = h1.getEnvelopeIndex();
        int v1 = env[1] - env[0] + 1;
        int i1 = env[0];
        env = h2.getEnvelopeIndex();
        int v2 = env[1] - env[0] + 1;
        int i2 = env[0];

        // The two weights are rescaled to sum to one, so a pair that does not already sum to one
        // still gives a convex mix.
        w1 = w1 / (w1 + w2);
        w2 = 1 - w1;
        Set<Integer> values = new HashSet<>();
        for (int i = 0; i < v1; ++i)
            for (int j = 0; j < v2; ++j)
                values.add( (int)Math.min(g, Math.round(w1 * (i1 + i) + w2 * (i2 + j))));

        List<Integer> valuesList = new LinkedList<>(values);
        Collections.sort(valuesList);

        // Only the smallest and largest index are kept, so the result is the full span between
        // them, or a single label when they coincide.
        i1 = valuesList.get(0);
        i2 = valuesList.get(valuesList.size() - 1);

        Hesitant result = new Hesitant(domain);
        if (i1 != i2)
            result.setBinaryRelation(i1, i2);
        else
            result.setLabel(i1);

        return result;
    }
}
