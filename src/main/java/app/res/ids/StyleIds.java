/*
 * Holds a single style id as a static, non-final int field.
 */
package app.res.ids;

public final class StyleIds {
    public static int styleLowerA = 0x81020000;
}
