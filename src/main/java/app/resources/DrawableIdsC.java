/*
 * Holds two int ids in static, non-final fields read by name.
 */
package app.resources;

public final class DrawableIdsC {
    public static int a = 2131166051;
    public static int b = 2131166052;
}
