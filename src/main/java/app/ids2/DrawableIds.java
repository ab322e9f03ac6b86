package app.ids2;

// Resource ids; each field is named after its entry index within the type.
public final class DrawableIds {
    /**
     * Equals 0x83040000, the first drawable entry. Each field adds its index, so drawable000A is
     * -2096889856 + 10 = -2096889846.
     */
    public static int drawable0000 = -2096889856;

    public static int drawable0001 = -2096889855;

    public static int drawable0002 = -2096889854;

    public static int drawable0003 = -2096889853;

    public static int drawable0004 = -2096889852;

    public static int drawable0005 = -2096889851;

    public static int drawable0006 = -2096889850;

    public static int drawable0007 = -2096889849;

    public static int drawable0008 = -2096889848;

    public static int drawable0009 = -2096889847;

    public static int drawable000A = -2096889846;

    // The layouts of the toolbar and form screens (app.layout bindings).
    public static int toolbarScreen = au.com.valrevan.R.layout.toolbar_screen;

    public static int formScreen = au.com.valrevan.R.layout.edit_form_screen;
    /** The tick of a success screen. */
    public static int success = au.com.valrevan.R.drawable.ic_success;

    /** The layout of the card screen (app.layout.CardScreenBinding). */
    public static int cardScreen = au.com.valrevan.R.layout.card_screen;
    /** The Android Pay screen's layout. */
    public static int activityAndroidPay = au.com.valrevan.R.layout.activity_android_pay;
}
