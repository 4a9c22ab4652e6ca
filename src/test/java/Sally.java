/**
 * A student's class as a beginner writes it: in the default package, with fields that are not private.
 */
public class Sally {
	String name = "Sally";
	protected int alter = 7;
}
