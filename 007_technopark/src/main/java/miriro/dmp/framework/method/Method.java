package miriro.dmp.framework.method;

import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;

/**
 * A decision method: a host tests a problem against it, then runs the steps of its process.
 */
public abstract class Method {
	protected String[] _process;

	/**
	 * The names of the method's steps, in the order to run them.
	 */
	public String[] getProcess() {
		return _process;
	}

	public abstract ProblemResult evaluateProblem(Problem problem);

	/**
	 * Runs one step by name; null for a step the method does not know.
	 */
	public abstract Object step(String step, Object params);

	/**
	 * 0 when the method can solve the problem, another code when not.
	 */
	public abstract int test(Problem problem);
}
