/*
 * Holds integer IDs as public, non-final static fields: a numbered run of literals and, after it,
 * string resource IDs copied from the app's R.string class when this class initialises.
 */
package app.constants;

public final class ColorIds {
    /**
     * These literals are written directly in source and have no link to the R.string fields below;
     * reassigning any field changes what every later reader gets.
     */
    public static int colorId01 = -1862008832;
    public static int colorId02 = -1862008830;
    public static int colorId03 = -1862008829;
    public static int colorId04 = -1862008828;
    public static int colorId05 = -1862008827;
    public static int colorId06 = -1862008826;
    public static int colorId07 = -1862008825;
    public static int colorId08 = -1862008824;
    public static int colorId09 = -1862008823;

    // The budget screens' strings, under the names their presenters read them by.
    public static int accountFormTitleUnderAttr = au.com.valrevan.R.string.accountFormTitleUnderAttr;
    public static int addCard = au.com.valrevan.R.string.addCard;
    public static int accountFormTitle = au.com.valrevan.R.string.accountFormTitle;
    public static int addTransaction = au.com.valrevan.R.string.addTransaction;
    public static int accountFormSubtitle = au.com.valrevan.R.string.accountFormSubtitle;
    public static int captureExclusions = au.com.valrevan.R.string.captureExclusions;
}
