/*
 * Holds public static int fields. The first four are set to literal values, and the rest copy
 * their values from au.com.valrevan.R.id.
 */
package app.resources3;

public final class Ids {

    public static int id1 = 2131362385;

    public static int id2 = 2131362616;

    public static int id3 = 2131362667;

    public static int id4 = 2131363796;

    /**
     * From here on, each value is read from au.com.valrevan.R.id when this class is initialized.
     */
    public static int et1 = au.com.valrevan.R.id.et1;

    public static int fab_clear_text = au.com.valrevan.R.id.fab_clear_text;

    public static int fab_search_bar = au.com.valrevan.R.id.fab_search_bar;

    public static int tv1 = au.com.valrevan.R.id.tv1;

}
