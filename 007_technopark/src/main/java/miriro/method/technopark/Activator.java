/*
 * Holds a single eagerly created activator whose method object is a new Technopark.
 */
package miriro.method.technopark;

import miriro.dmp.framework.method.MethodActivator;

/**
 * 
 * Technopark activator
 * 
 */
public class Activator extends MethodActivator {

public static Activator getActivator() {
	return _activator;
}
	
	private Activator() {
		_method = new Technopark();
	}
	
	/**
	 * Built once at class initialization; the private constructor keeps other code from creating
	 * more instances.
	 */
	private static Activator _activator = new Activator();
}
