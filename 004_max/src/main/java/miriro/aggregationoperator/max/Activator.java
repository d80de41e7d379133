/*
 * Holds a single instance, created when the class loads, whose inherited operator field is set to
 * a Max.
 */
package miriro.aggregationoperator.max;

import miriro.aggregationoperator.AggregationOperatorActivator;

public class Activator extends AggregationOperatorActivator {

    private static Activator _activator;

    private Activator() {
        this._aggregationOperator = new Max();
    }

    public static Activator getActivator() {
        return _activator;
    }

    static {
        _activator = new Activator();
    }
}
