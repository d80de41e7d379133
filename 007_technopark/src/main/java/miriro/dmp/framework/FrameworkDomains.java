package miriro.dmp.framework;

import java.util.HashMap;
import java.util.Map;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.IDomain;

/**
 * The problem's domains by name.
 */
public class FrameworkDomains {
	private Map<String, IDomain> _domains = new HashMap<String, IDomain>();

	public void add(String name, IDomain domain) {
		ParameterValidator.notNull(name, "name");
		_domains.put(name, domain);
	}

	/**
	 * The domain of that name, or null.
	 */
	public IDomain get(String name) {
		return _domains.get(name);
	}
}
