/*
 * Resource identifiers for views, mixing literal int values with fields that copy constants from
 * au.com.valrevan.R.id when the class is initialised. No field is final, so a write anywhere
 * changes what every reader sees afterwards.
 */
package app.resources.ids1;

/**
 * Resource identifiers.
 */
public final class PrimaryIdsBlock {
  /**
   * The lettered fields from A to Y are fixed literals with no link to the R class, so they do not
   * follow regenerated resource IDs.
   */
  public static int resIdLowerA = -2080112638;

  public static int resIdLowerB = -2080112636;

  public static int resIdLowerC = -2080112635;

  public static int resIdLowerD = -2080112634;

  public static int resIdLowerE = -2080112632;

  public static int resIdLowerF = -2080112630;

  public static int resIdLowerG = -2080112628;

  public static int resIdLowerH = -2080112626;

  public static int resIdLowerI = -2080112625;

  public static int resIdLowerJ = -2080112624;

  public static int resIdLowerK = -2080112623;

  public static int resIdLowerL = -2080112621;

  public static int resIdLowerM = -2080112620;

  public static int resIdLowerN = -2080112619;

  public static int resIdLowerO = -2080112618;

  public static int resIdLowerP = -2080112617;

  public static int resIdLowerQ = -2080112616;

  public static int resIdLowerR = -2080112615;

  public static int resIdLowerS = -2080112614;

  public static int resIdLowerT = -2080112613;

  public static int resIdLowerU = -2080112612;

  public static int resIdLowerV = -2080112611;

  public static int resIdLowerW = -2080112610;

  public static int resIdLowerX = -2080112609;

  public static int resIdLowerY = -2080112608;

  /**
   * From here on, each field takes its value from the matching au.com.valrevan.R.id constant at
   * class initialisation, so it reflects whatever R holds in the build.
   */
  public static int toolbar = au.com.valrevan.R.id.toolbar;

  public static int primary_button = au.com.valrevan.R.id.primary_button;

  public static int status_container = au.com.valrevan.R.id.status_container;

  public static int step_container = au.com.valrevan.R.id.step_container;

  public static int txtAnswer = au.com.valrevan.R.id.txtAnswer;

  public static int txtSubtitle = au.com.valrevan.R.id.txtSubtitle;

  /**
   * Eleven rating text IDs run from txtRating0 to txtRating10 inclusive, each copied from its own
   * R.id constant.
   */
  public static int txtRating0 = au.com.valrevan.R.id.txtRating0;

  public static int txtRating1 = au.com.valrevan.R.id.txtRating1;

  public static int txtRating2 = au.com.valrevan.R.id.txtRating2;

  public static int txtRating3 = au.com.valrevan.R.id.txtRating3;

  public static int txtRating4 = au.com.valrevan.R.id.txtRating4;

  public static int txtRating5 = au.com.valrevan.R.id.txtRating5;

  public static int txtRating6 = au.com.valrevan.R.id.txtRating6;

  public static int txtRating7 = au.com.valrevan.R.id.txtRating7;

  public static int txtRating8 = au.com.valrevan.R.id.txtRating8;

  public static int txtRating9 = au.com.valrevan.R.id.txtRating9;

  public static int txtRating10 = au.com.valrevan.R.id.txtRating10;
}
