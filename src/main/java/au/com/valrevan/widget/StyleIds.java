/*
 * Holds two style resource ids as mutable static ints.
 */
package au.com.valrevan.widget;

public final class StyleIds {
  public static int styleId0 = 2132018338;
  public static int styleId1 = 2132018339;
}
