/*
 * Keeps three literal colour identifiers and two read from R's colour table, all as reassignable
 * public static ints.
 */
package app.res.ids2;

public final class ColorIds {

    public static int color1 = 2131034115;

    public static int color2 = 2131034116;

    public static int color3 = 2131034120;

    public static int primary = au.com.valrevan.R.color.primary;

    public static int navigation_bar = au.com.valrevan.R.color.navigation_bar;
}
