package miriro.aggregationoperator;

import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.Valuation;

/**
 * An operator that takes one weight list beside the valuations, and the OWA weight generators.
 */
public abstract class WeightedAggregationOperator extends AggregationOperator
{
    /**
     * Quantifiers that QWeighted knows.
     */
    public enum NumeredQuantificationType { FilevYager }

    public abstract Valuation aggregate(List<Valuation> valuations, List<Double> weights);

    /**
     * OWA weights of the linguistic quantifier Q(r) = (r - alpha) / (beta - alpha), clamped to
     * [0, 1]: w_i = Q(i/n) - Q((i-1)/n).
     */
    public static double[] Q(int n, double alpha, double beta)
    {
        double[] weights = new double[n];
        for (int i = 1; i <= n; i++)
            weights[i - 1] = quantifier((double) i / n, alpha, beta) - quantifier((double) (i - 1) / n, alpha, beta);

        return weights;
    }

    private static double quantifier(double r, double alpha, double beta)
    {
        if (r < alpha)
            return 0;
        if (r >= beta)
            return 1;

        return (r - alpha) / (beta - alpha);
    }

    /**
     * OWA weights for the fuzzy envelope of a hesitant term set with envelope [i, j] over labels
     * 0..g. lower is null for a "between" term set, which weights only the lower half of the
     * envelope; true puts the largest weight first, false last. With alpha = (g - (j - i)) / g:
     * w_1 = 1 - alpha, w_k = (1 - alpha) alpha^(k-1), w_n = alpha^(n-1), or the mirror.
     */
    public static double[] QWeighted(NumeredQuantificationType type, int g, int[] envelope, Boolean lower)
    {
        ParameterValidator.notNull(type, "type");
        ParameterValidator.notNull(envelope, "envelope");

        int i = envelope[0], j = envelope[1];
        int n = (lower != null) ? j - i + 1 : (i + j) / 2 - i + 1;
        double alpha = (double) (g - (j - i)) / g;

        double[] weights = new double[n];
        weights[n - 1] = 1;
        for (int k = 0; k < n - 1; k++)
        {
            weights[k] = (1 - alpha) * Math.pow(alpha, k);
            weights[n - 1] -= weights[k];
        }

        if (!Boolean.TRUE.equals(lower))
        {
            for (int k = 0; k < n / 2; k++)
            {
                double aux = weights[k];
                weights[k] = weights[n - 1 - k];
                weights[n - 1 - k] = aux;
            }
        }

        return weights;
    }
}
