/*
 * Holds four public static int fields set to literal values, none of them final.
 */
package app.resources3;

public final class Integers {

    public static int integer1 = 2131099800;

    public static int integer2 = 2131099801;

    public static int integer3 = 2131099806;

    public static int integer4 = 2131099807;

}
