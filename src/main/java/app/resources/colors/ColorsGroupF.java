package app.resources.colors;

public final class ColorsGroupF {
  public static int colorA = -1811546112;

  public static int colorB = -1811546111;

  /**
   * This jumps by 4 from colorB (-1811546111 to -1811546107).
   */
  public static int colorC = -1811546107;

  /** A colour of the app's own package, whose package name ResourceExtensionsKt reads. */
  public static int resourceId = au.com.valrevan.R.color.screenBackground;
}
