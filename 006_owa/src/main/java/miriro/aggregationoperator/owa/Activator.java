/*
 * Holds one eagerly created Activator whose inherited operator field is set to an OWA instance,
 * shared through getActivator.
 */
package miriro.aggregationoperator.owa;

import miriro.aggregationoperator.AggregationOperatorActivator;

/**
 * Activador del operador de agregación OWA.
 */
public class Activator extends AggregationOperatorActivator {
	private static Activator _activator = new Activator();

	/**
	 * Constructor.
	 */
	private Activator() {
		_aggregationOperator = new OWA();
	}

	public static Activator getActivator() {
		return _activator;
	}

}
