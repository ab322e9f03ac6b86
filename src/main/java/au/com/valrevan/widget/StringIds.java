/*
 * Holds two string resource ids as mutable static ints.
 */
package au.com.valrevan.widget;

public final class StringIds {
  public static int stringId0 = 2131886150;
  public static int stringId1 = 2131886151;
}
