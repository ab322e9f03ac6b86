package app.res.ids2;

/**
 * Values rise with the suffix; style7 sits 958 above style6, the widest step.
 */
public final class StyleIds {

    public static int style1 = 2131099677;

    public static int style2 = 2131099687;

    public static int style3 = 2131099698;

    public static int style4 = 2131099745;

    public static int style5 = 2131099746;

    public static int style6 = 2131099747;

    public static int style7 = 2131100705;

    public static int style8 = 2131100707;

    public static int style9 = 2131100801;

    public static int style10 = 2131100850;

    public static int toolbarBackground = au.com.valrevan.R.color.toolbarBackground;

    /** The colours of a payee button with no colour of its own and of a BPAY payee's button. */
    public static int fab_default_background = au.com.valrevan.R.color.fab_default_background;
    public static int bpay_background = au.com.valrevan.R.color.bpay_background;
    /** The margin above and below the search field of an account search. */
    public static int searchItemMargin = au.com.valrevan.R.dimen.search_item_margin;
    /** The black of the change password screen's system bars. */
    public static int colorBlack = android.R.color.black;
    /** The background and system bars of the wallpaper picker in the menu style (MENU_V2). */
    public static int menuBackgroundColor = au.com.valrevan.R.color.menuBackgroundColor;

    /** The background colour of a BPAY payee's avatar. */
    public static int bpayBgColor = au.com.valrevan.R.color.defaultPayeeColor;
}
