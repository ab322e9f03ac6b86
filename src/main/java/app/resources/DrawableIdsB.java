/*
 * Holds a single int id in a static, non-final field.
 */
package app.resources;

public final class DrawableIdsB {
    public static int a = 2130969307;
}
