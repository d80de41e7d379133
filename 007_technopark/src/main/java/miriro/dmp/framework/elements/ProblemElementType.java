/*
 * Lists the three kinds of problem element, each with its own manager.
 */
package miriro.dmp.framework.elements;

public enum ProblemElementType {
	Expert, Alternative, Criterion
}
