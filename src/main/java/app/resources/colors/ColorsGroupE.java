package app.resources.colors;

/**
 * These are non-final statics. colorZ (-1811611610) and colorUpperA (-1811611609) are adjacent, so
 * the lowercase run sorts first.
 */
public final class ColorsGroupE {
  public static int colorUpperA = -1811611609;

  public static int colorUpperB = -1811611608;

  public static int colorUpperC = -1811611607;

  public static int colorUpperD = -1811611606;

  public static int colorUpperE = -1811611605;

  public static int colorUpperF = -1811611604;

  public static int colorUpperG = -1811611603;

  public static int colorUpperH = -1811611602;

  public static int colorUpperI = -1811611601;

  /**
   * No field holds -1811611600, which lies between colorUpperI and colorUpperJ.
   */
  public static int colorUpperJ = -1811611599;

  public static int colorUpperK = -1811611598;

  public static int colorA = -1811611643;

  public static int colorB = -1811611642;

  public static int colorC = -1811611641;

  public static int colorD = -1811611640;

  public static int colorE = -1811611639;

  public static int colorF = -1811611638;

  public static int colorG = -1811611637;

  public static int colorH = -1811611636;

  public static int colorI = -1811611635;

  public static int colorJ = -1811611634;

  public static int colorK = -1811611633;

  public static int colorL = -1811611632;

  public static int colorM = -1811611631;

  /**
   * From colorM to colorR the values step by 2 (-1811611631, -1811611629, up to -1811611621),
   * leaving the slots between unassigned here.
   */
  public static int colorN = -1811611629;

  public static int colorO = -1811611627;

  public static int colorP = -1811611625;

  public static int colorQ = -1811611623;

  public static int colorR = -1811611621;

  public static int colorS = -1811611620;

  public static int colorT = -1811611619;

  public static int colorU = -1811611618;

  public static int colorV = -1811611617;

  public static int colorW = -1811611616;

  public static int colorX = -1811611615;

  public static int colorY = -1811611612;

  public static int colorZ = -1811611610;

  /** The what's new generic foreground's root layout (an id). */
  public static int layoutForeground = au.com.valrevan.R.id.layoutForeground;

  /** The what's new generic foreground's image flipper (an id). */
  public static int foregroundImageFlipper = au.com.valrevan.R.id.foregroundImageFlipper;

  /** The what's new generic foreground's gap view (an id). */
  public static int viewForegroundGap = au.com.valrevan.R.id.viewForegroundGap;

  /** The what's new generic foreground's animation view (an id). */
  public static int lottieView = au.com.valrevan.R.id.lottieView;

  /** The what's new generic foreground's image view (an id). */
  public static int imageView = au.com.valrevan.R.id.imageView;
}
