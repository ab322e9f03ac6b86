/*
 * Holds one layout resource id as a mutable public static int.
 */
package app.resources.layout;

public final class LayoutIds {
  public static int layoutId = 2130968798;
}
