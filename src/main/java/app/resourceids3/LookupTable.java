/*
 * Holds a static int cursor, zero until assigned, and a one-element int array.
 */
package app.resourceids3;

public final class LookupTable {
	public static int cursor;

	public static int[] values = {
		16843088,
	};
}
