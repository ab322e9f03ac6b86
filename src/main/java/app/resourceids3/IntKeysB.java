/*
 * Four int literals in reassignable static fields; keyA to keyC are consecutive, but keyD is not
 * consecutive with keyC.
 */
package app.resourceids3;

/** Int keys. */
public final class IntKeysB {
    public static int keyA = -1912406006;
    public static int keyB = -1912406005;
    public static int keyC = -1912406004;
    public static int keyD = -1912405999;
}
