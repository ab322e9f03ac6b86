/*
 * Holds two resource identifiers in public static int fields that are not final, so any code can
 * reassign them.
 */
package app.resources.ids1;

/**
 * Resource identifiers.
 */
public final class PrimaryIds {
  public static int firstId = -2080309248;

  public static int secondId = -2080309247;
}
