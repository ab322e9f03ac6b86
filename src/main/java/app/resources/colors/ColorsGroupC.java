/*
 * Three public int values; none is final, so each may be reassigned at run time.
 */
package app.resources.colors;

public final class ColorsGroupC {
  public static int colorA = -1811742715;

  public static int colorB = -1811742714;

  public static int colorC = -1811742712;
}
