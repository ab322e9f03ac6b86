/*
 * Gathers resource ids: seventeen literal ints under numbered names, then six dimension ids read
 * by name from the generated R class. Every field is public, static and not final, so any code can
 * reassign it.
 */
package au.com.valrevan.widget;

public final class ViewIds {
  /**
   * The numbered fields are literal values with no link to R by name.
   */
  public static int viewId0 = 2131165288;
  public static int viewId1 = 2131165289;
  public static int viewId2 = 2131165290;
  public static int viewId3 = 2131165406;
  public static int viewId4 = 2131166002;
  public static int viewId5 = 2131166003;
  public static int viewId6 = 2131166004;
  public static int viewId7 = 2131166005;
  public static int viewId8 = 2131166006;
  public static int viewId9 = 2131166007;
  public static int viewId10 = 2131166008;
  public static int viewId11 = 2131166009;
  public static int viewId12 = 2131166331;
  public static int viewId13 = 2131166332;
  public static int viewId14 = 2131166381;
  public static int viewId15 = 2131166382;
  public static int viewId16 = 2131166413;
  /**
   * Despite the class name, this field and those below hold dimension resource ids, suited to
   * Resources calls such as getDimension.
   */
  public static int progressStepsDividerWidth = au.com.valrevan.R.dimen.progress_steps_divider_width;
  public static int smartDividerTopMargin = au.com.valrevan.R.dimen.smart_divider_top_margin;
  public static int pulseIconSize = au.com.valrevan.R.dimen.pulseIconSize;
  public static int pulseInnerRingSize = au.com.valrevan.R.dimen.pulseInnerRingSize;
  public static int pulseOuterRingSize = au.com.valrevan.R.dimen.pulseOuterRingSize;
  /** The height of a progress tracker above an intro step. */
  public static int progressTrackerHeight = au.com.valrevan.R.dimen.progress_tracker_height;
}
