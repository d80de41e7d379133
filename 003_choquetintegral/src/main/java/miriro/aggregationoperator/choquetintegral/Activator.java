package miriro.aggregationoperator.choquetintegral;

import miriro.aggregationoperator.AggregationOperatorActivator;

/**
 * Agregation Operator activator.
 *
 */
public class Activator extends AggregationOperatorActivator {
	/**
	 * Single instance created when the class loads; the private constructor keeps it the only one.
	 */
	private static Activator _activator = new Activator();
	
	/**
	 * Create the Choquet integral Aggregation Operator.
	 */
	private Activator() {
		super();
		_aggregationOperator = new ChoquetIntegral();
	}

	/**
	 * Return the activator.
	 */
	public static Activator getActivator() {
		return _activator;
	}
}
