package app.resources;

/**
 * Static but not final, so readers fetch the current value at run time instead of having it copied
 * in at compile time.
 */
public final class DrawableIdsD {
    public static int a = 2131231353;
    public static int b = 2131231833;
    public static int c = 2131231943;
    public static int d = 2131231944;

    /** The art of the hard-locked account screen. */
    public static int lockedImage = au.com.valrevan.R.drawable.locked_image;
}
