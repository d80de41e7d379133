package miriro.dmp.framework.method;

/**
 * Base of the methods' activators: each sets the method it ships.
 */
public abstract class MethodActivator {
	protected Method _method;

	public Method getMethod() {
		return _method;
	}
}
