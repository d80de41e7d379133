package miriro.aggregationoperator.arithmeticmean;

import miriro.aggregationoperator.AggregationOperatorActivator;

/**
 * Activator for the simple aggregator of the arithmetic mean.
 * 
 */
public class Activator extends AggregationOperatorActivator
{
	/**
	 * Eagerly created singleton whose constructor installs an ArithmeticMean, so every caller
	 * shares one operator.
	 */
	private static Activator _activator = new Activator();

	/**
	 * Private constructor that creates the object and sets the local aggregator
	 */
	private Activator()
	{
		super();
		this._aggregationOperator = new ArithmeticMean();
	}

	public static Activator getActivator()
	{
		return Activator._activator;
	}
}
