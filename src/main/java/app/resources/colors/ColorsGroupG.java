package app.resources.colors;

public final class ColorsGroupG {
  public static int colorA = -1811480576;

  public static int colorB = -1811480575;

  /**
   * This jumps by 3 from colorB (-1811480575 to -1811480572).
   */
  public static int colorC = -1811480572;

  public static int colorD = -1811480571;
}
