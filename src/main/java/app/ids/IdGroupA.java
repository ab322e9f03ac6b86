/*
 * Four int resource identifiers, a to d, whose literal values rise by one.
 */
package app.ids;

/**
 * Resource identifiers.
 */
public final class IdGroupA {
  public static int a = -2046754814;

  public static int b = -2046754813;

  public static int c = -2046754812;

  public static int d = -2046754811;
}
