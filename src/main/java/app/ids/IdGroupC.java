/*
 * Seven int resource identifiers, a to g, holding literal values that rise by one from a.
 */
package app.ids;

/**
 * Resource identifiers.
 */
public final class IdGroupC {
  public static int a = -2046623744;

  public static int b = -2046623743;

  public static int c = -2046623742;

  public static int d = -2046623741;

  public static int e = -2046623740;

  public static int f = -2046623739;

  public static int g = -2046623738;
}
