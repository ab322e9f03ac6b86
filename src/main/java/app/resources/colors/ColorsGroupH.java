package app.resources.colors;

public final class ColorsGroupH {
  public static int colorA = -1811415028;

  public static int colorB = -1811415027;

  public static int colorC = -1811415026;

  public static int colorD = -1811415025;

  public static int colorE = -1811415024;

  public static int colorF = -1811415023;

  /**
   * colorG jumps 14 past colorF (-1811415023 to -1811415009), and the values between are
   * unassigned here.
   */
  public static int colorG = -1811415009;

  public static int colorH = -1811415005;

  public static int colorI = -1811415004;

  public static int colorJ = -1811415003;
}
