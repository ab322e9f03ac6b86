/*
 * Exposes a single numeric identifier, layoutMainId, through a non-final static field.
 */
package app.ids.primary;

public final class LayoutIds {

    public static int layoutMainId = 2130968999;
}
