package miriro.dmp.adjustments;

import miriro.aggregationoperator.AggregationOperatorsManager;
import miriro.dmp.framework.FrameworkDomains;

/**
 * What the problem assigns: the domain of each assessment, and the operators to aggregate with.
 */
public class Adjustments {
	private ElementsDomains _elementsDomains;
	private AggregationOperatorsManager _aggregationOperatorsManager = new AggregationOperatorsManager();

	public Adjustments(FrameworkDomains frameworkDomains) {
		_elementsDomains = new ElementsDomains(frameworkDomains);
	}

	public ElementsDomains getElementsDomains() {
		return _elementsDomains;
	}

	public AggregationOperatorsManager getAggregationOperatorsManager() {
		return _aggregationOperatorsManager;
	}
}
