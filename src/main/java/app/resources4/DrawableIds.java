/*
 * Holds three drawable ids as int literals in reassignable static fields.
 */
package app.resources4;

/** Drawable resource ids. */
public final class DrawableIds {
    public static int drawableIconA = 2131231370;

    public static int drawableIconB = 2131231379;

    public static int drawableImageC = 2131231724;
}
