/*
 * Holds one literal int field and one field copied from au.com.valrevan.R.style.
 */
package app.resources3;

public final class Styles {

    public static int style1 = 2132018341;

    public static int tooltip = au.com.valrevan.R.style.tooltip;

}
