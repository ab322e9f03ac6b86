/*
 * Holds two numbered boolean ids and one taken from R.bool.
 */
package app.res.ids;

public final class BoolIds {
    public static int boolLowerA = 0x81030002;
    public static int boolLowerB = 0x81030003;

    public static int can_continue = au.com.valrevan.R.bool.can_continue;
}
