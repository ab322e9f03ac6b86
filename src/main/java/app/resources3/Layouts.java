/*
 * Holds one literal int field and one field copied from au.com.valrevan.R.layout.
 */
package app.resources3;

public final class Layouts {

    public static int layout1 = 2131558789;

    public static int search_bar_2 = au.com.valrevan.R.layout.search_bar_2;

}
