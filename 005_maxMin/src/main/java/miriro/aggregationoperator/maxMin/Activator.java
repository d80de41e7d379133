/*
 * Keeps one eagerly created instance. Its private constructor puts a MaxMin operator into the
 * inherited _aggregationOperator field.
 */
package miriro.aggregationoperator.maxMin;

import miriro.aggregationoperator.AggregationOperatorActivator;

public class Activator extends AggregationOperatorActivator {

    private static Activator _activator = new Activator();

    private Activator() {
        _aggregationOperator = new MaxMin();
    }

    public static Activator getActivator() {
        return _activator;
    }
}
