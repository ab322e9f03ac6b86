/*
 * Holds a single mutable public static int, baseCode.
 */
package payto.ui;

public final class BaseCodes {
    public static int baseCode = -1845428224;
}
