/*
 * Two public int values, neither final, so any class can reassign them.
 */
package app.resources.ids;

public final class IdsGroupA {
  public static int idA = -1778253824;

  public static int idB = -1778253823;
}
