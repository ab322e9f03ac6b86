/*
 * Collects drawable resource ids: three literal ints and two read by name from the generated R
 * class.
 */
package au.com.valrevan.widget;

public final class DrawableIds {
  public static int drawableId0 = 2131231016;
  public static int drawableId1 = 2131231475;
  public static int drawableId2 = 2131231664;

  public static int backArrow = au.com.valrevan.R.drawable.back_arrow;
  public static int crossIcon = au.com.valrevan.R.drawable.close;
}
