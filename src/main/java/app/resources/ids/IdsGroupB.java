/*
 * One public int value, not final, so any class can reassign it.
 */
package app.resources.ids;

public final class IdsGroupB {
  public static int idA = -1778188288;
}
