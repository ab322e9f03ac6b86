package app.resources.colors;

/**
 * These are static but not final, so they cannot be used as switch case constants.
 */
public final class ColorsGroupA {
  public static int colorA = -1811873792;

  public static int colorB = -1811873791;
}
