/*
 * Holds one ElementManager for each ProblemElementType, all made in the constructor, so
 * getElementManager returns a manager for any non-null type and callers share it.
 */
package miriro.dmp.framework.elements;

import java.util.EnumMap;
import java.util.Map;

/**
 * One element manager for each type of element.
 */
public class FrameworkElements {
	private Map<ProblemElementType, ElementManager> _managers =
		new EnumMap<ProblemElementType, ElementManager>(ProblemElementType.class);

	public FrameworkElements() {
		for (ProblemElementType type : ProblemElementType.values()) {
			_managers.put(type, new ElementManager());
		}
	}

	public ElementManager getElementManager(ProblemElementType type) {
		return _managers.get(type);
	}
}
