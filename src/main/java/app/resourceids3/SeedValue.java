/*
 * Holds one public, non-final static int that any code in the program may reassign.
 */
package app.resourceids3;

public final class SeedValue {
	public static int VALUE = -1911881728;
}
