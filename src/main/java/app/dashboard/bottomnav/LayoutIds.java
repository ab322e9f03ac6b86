/*
 * Holds mutable public static int codes: nine raw numbers, and four values taken from the app's
 * string resources when the class initialises.
 */
package app.dashboard.bottomnav;

public final class LayoutIds {
    /**
     * layoutA through layoutI rise in value but are not consecutive. For example, layoutB is one
     * above layoutA, while layoutC is three above layoutB.
     */
    public static int layoutA = -1727987710;
    public static int layoutB = -1727987709;
    public static int layoutC = -1727987706;
    public static int layoutD = -1727987705;
    public static int layoutE = -1727987700;
    public static int layoutF = -1727987699;
    public static int layoutG = -1727987698;
    public static int layoutH = -1727987693;
    public static int layoutI = -1727987692;

    /** The business dashboard accounts tab's card titles and their view-all actions. */
    public static int favouriteTitle = au.com.valrevan.R.string.favourite_accounts_title;
    /**
     * favouriteTag and allTag both hold the view_all resource, so the two values are always equal.
     */
    public static int favouriteTag = au.com.valrevan.R.string.view_all;
    public static int allTitle = au.com.valrevan.R.string.all_accounts_title;
    public static int allTag = au.com.valrevan.R.string.view_all;
}
