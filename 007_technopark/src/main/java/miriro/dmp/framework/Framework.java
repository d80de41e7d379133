package miriro.dmp.framework;

import miriro.dmp.framework.elements.FrameworkElements;

/**
 * The elements of a problem and the domains its valuations use.
 */
public class Framework {
	private FrameworkElements _frameworkElements = new FrameworkElements();
	private FrameworkDomains _frameworkDomains = new FrameworkDomains();

	public FrameworkElements getFrameworkElements() {
		return _frameworkElements;
	}

	public FrameworkDomains getFrameworkDomains() {
		return _frameworkDomains;
	}
}
