/*
 * Holds three int ids in static, non-final fields read by name.
 */
package app.resources;

public final class DrawableIdsA {
    public static int a = 2130837527;
    public static int b = 2130837528;
    public static int c = 2130837529;
}
