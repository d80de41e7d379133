package miriro.dmp.framework.elements;

import java.util.ArrayList;
import java.util.List;

import miriro.paremetervalidator.ParameterValidator;

/**
 * The elements of one type, in the order they were set.
 */
public class ElementManager {
	private ProblemElement[] _elements = new ProblemElement[0];

	public void setAll(ProblemElement[] elements) {
		ParameterValidator.notNull(elements, "elements");
		_elements = elements.clone();
	}

	public ProblemElement[] getAll() {
		return _elements.clone();
	}

	/**
	 * The element of that id, or null.
	 */
	public ProblemElement get(String id) {
		for (ProblemElement element : _elements) {
			if (element.getId().equals(id)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * The elements whose parent is the given one; a null parent gives the roots.
	 */
	public ProblemElement[] getElementSons(ProblemElement parent) {
		List<ProblemElement> sons = new ArrayList<ProblemElement>();
		for (ProblemElement element : _elements) {
			if (element.getParent() == parent) {
				sons.add(element);
			}
		}
		return sons.toArray(new ProblemElement[sons.size()]);
	}
}
