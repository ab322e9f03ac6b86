/*
 * Holds three view resource ids as mutable public static ints.
 */
package app.resources.view;

public final class ViewIds {
  public static int buttonId = 2131362474;
  public static int itemId = 2131363419;
  public static int labelId = 2131364044;
}
