/*
 * Holds one layout resource id as a mutable static int.
 */
package au.com.valrevan.widget;

public final class LayoutIds {
  public static int layoutId = 2131559033;
}
