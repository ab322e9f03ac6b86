/*
 * Holds one style resource id as a mutable public static int.
 */
package app.resources.layout;

public final class StyleIds {

  public static int styleId = 2132017470;
}
