/*
 * Holds one attribute resource id as a mutable static int.
 */
package au.com.valrevan.widget;

public final class AttrIds {
  public static int attrId = 2130970262;
}
