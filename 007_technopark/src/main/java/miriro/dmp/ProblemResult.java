package miriro.dmp;

/**
 * The result of evaluating a problem as a whole.
 */
public class ProblemResult {
}
