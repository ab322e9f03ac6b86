/*
 * One public int value, not final, so any class can reassign it.
 */
package app.resources.ids;

public final class IdsGroupC {
  public static int idA = -1778122752;
}
