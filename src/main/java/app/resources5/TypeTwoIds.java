package app.resources5;

public final class TypeTwoIds {
  /**
   * 2130837507 is 0x7F020003, and both values share the upper half 0x7F02.
   */
  public static int typeTwoId1 = 2130837507;
  public static int typeTwoId2 = 2130837508;
  /** The screen transition animations a fragment swap slides in and out with. */
  public static int slideIn = au.com.valrevan.R.anim.activity_anim_slide_in;
  public static int slideOut = au.com.valrevan.R.anim.activity_anim_slide_out;
  /** The fade the onboarding steps replace each other with. */
  public static int fadeIn = au.com.valrevan.R.anim.fade_in;
  public static int fadeOut = au.com.valrevan.R.anim.fade_out;
}
