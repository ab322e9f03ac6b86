package app.constants4;

/**
 * The value is the name's hex as a signed int: 0x89070000 - 2^32 + 2 = -1996029950.
 */
public final class FlagsE {
    public static int id89070002 = -1996029950;
    public static int id89070003 = -1996029949;
    public static int id89070004 = -1996029948;
    public static int id89070005 = -1996029947;
}
