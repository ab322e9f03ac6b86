/*
 * Four id fields holding consecutive signed ints from 0x89010000 (-1996423168) to 0x89010003.
 */
package app.constants4;

public final class FlagsA {
    public static int id89010000 = -1996423168;
    public static int id89010001 = -1996423167;
    public static int id89010002 = -1996423166;
    public static int id89010003 = -1996423165;
}
