package miriro.dmp.framework.elements;

import miriro.paremetervalidator.ParameterValidator;

/**
 * An expert, alternative or criterion; a null parent makes it a root. Ordered by id.
 */
public class ProblemElement implements Comparable<ProblemElement> {
	private String _id;
	private ProblemElement _parent;

	public ProblemElement(String id, ProblemElement parent) {
		ParameterValidator.notNull(id, "id");
		_id = id;
		_parent = parent;
	}

	public String getId() {
		return _id;
	}

	public ProblemElement getParent() {
		return _parent;
	}

	@Override
	public int compareTo(ProblemElement other) {
		return _id.compareTo(other._id);
	}

	@Override
	public String toString() {
		return _id;
	}
}
