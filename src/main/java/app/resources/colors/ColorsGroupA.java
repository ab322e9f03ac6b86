package app.resources.colors;

/**
 * These are static but not final, so they cannot be used as switch case constants.
 */
public final class ColorsGroupA {
  public static int colorA = -1811873792;

  public static int colorB = -1811873791;

  /** The what's new generic foreground's image flipper in-animation (an anim). */
  public static int foregroundIn = au.com.valrevan.R.anim.foreground_in;

  /** The what's new generic foreground's image flipper out-animation (an anim). */
  public static int foregroundOut = au.com.valrevan.R.anim.foreground_out;
}
