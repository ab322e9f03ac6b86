/*
 * Holds six public int values that are not final, so any class can reassign them and readers see
 * the current value.
 */
package app.resources.colors;

public final class ColorsGroupB {
  public static int colorA = -1811808253;

  public static int colorB = -1811808252;

  public static int colorC = -1811808251;

  public static int colorD = -1811808250;

  public static int colorE = -1811808249;

  public static int colorF = -1811808248;
}
