package miriro.dmp.adjustments;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import miriro.dmp.framework.FrameworkDomains;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.paremetervalidator.ParameterValidator;

/**
 * Which domain, by name, the assessments of an expert, alternative and criterion are given in. A
 * null element in an assignment stands for any element.
 */
public class ElementsDomains {
	private FrameworkDomains _frameworkDomains;
	private Map<List<ProblemElement>, String> _domains = new LinkedHashMap<List<ProblemElement>, String>();

	public ElementsDomains(FrameworkDomains frameworkDomains) {
		_frameworkDomains = frameworkDomains;
	}

	/**
	 * Assigns the domain; without replace, an earlier assignment of the same elements stays.
	 */
	public void setDomain(ProblemElement expert, ProblemElement alternative, ProblemElement criterion, String domainName, boolean replace) {
		ParameterValidator.notNull(domainName, "domainName");

		List<ProblemElement> key = Arrays.asList(expert, alternative, criterion);
		if (replace || !_domains.containsKey(key)) {
			_domains.put(key, domainName);
		}
	}

	/**
	 * {domain name, domain} of the matching assignment that names the most elements, the earliest
	 * among equals; null when none matches.
	 */
	public Object[] generateDomain(ProblemElement expert, ProblemElement alternative, ProblemElement criterion) {
		List<ProblemElement> elements = Arrays.asList(expert, alternative, criterion);
		String domainName = null;
		int best = -1;

		for (Map.Entry<List<ProblemElement>, String> assignment : _domains.entrySet()) {
			int named = 0;
			boolean matches = true;
			for (int i = 0; i < 3; i++) {
				ProblemElement element = assignment.getKey().get(i);
				if (element != null) {
					named++;
					matches &= element == elements.get(i);
				}
			}
			if (matches && named > best) {
				best = named;
				domainName = assignment.getValue();
			}
		}

		return (domainName != null) ? new Object[] {domainName, _frameworkDomains.get(domainName)} : null;
	}
}
