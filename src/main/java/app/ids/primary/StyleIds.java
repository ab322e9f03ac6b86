/*
 * Exposes a single numeric identifier, styleDefaultId, through a non-final static field.
 */
package app.ids.primary;

public final class StyleIds {

    public static int styleDefaultId = 2132018743;
}
