package app.res.ids2;

/**
 * Values rise with the suffix, 2130968904 to 2130970305, at uneven steps.
 */
public final class DimenIds {

    public static int dimen1 = 2130968904;

    public static int dimen2 = 2130969306;

    public static int dimen3 = 2130969308;

    public static int dimen4 = 2130969310;

    public static int dimen5 = 2130970143;

    public static int dimen6 = 2130970152;

    public static int dimen7 = 2130970155;

    public static int dimen8 = 2130970158;

    public static int dimen9 = 2130970305;

    /** The theme attribute the pull-to-refresh arc takes its colour from: the theme's accent. */
    public static int progress_color = android.R.attr.colorAccent;

    /** The seek bar's default height and corner radius, and the width of its marker. */
    public static int seekBarHeight = au.com.valrevan.R.dimen.seekBarHeight;
    public static int seekBarRadius = au.com.valrevan.R.dimen.seekBarRadius;
    public static int seekBarMarkerWidth = au.com.valrevan.R.dimen.seekBarMarkerWidth;

    /** The payee button's size and elevation in a payee row. */
    public static int payeeFabSize = au.com.valrevan.R.dimen.payeeFabSize;
    public static int payeeFabElevation = au.com.valrevan.R.dimen.payeeFabElevation;
    /** The bounds and step a model item's text auto-sizes within (smallest, largest, step). */
    public static int TEXT_MIN_FONT_SIZE = au.com.valrevan.R.dimen.text_min_font_size;
    public static int TEXT_MAX_FONT_SIZE = au.com.valrevan.R.dimen.text_max_font_size;
    public static int TEXT_FONT_SIZE_STEP = au.com.valrevan.R.dimen.text_font_size_step;

    /** The model items' margins: tight, normal and generous. */
    public static int PADDING_TIGHT = au.com.valrevan.R.dimen.padding_tight;
    public static int PADDING_NORMAL = au.com.valrevan.R.dimen.padding_normal;
    public static int PADDING_GENEROUS = au.com.valrevan.R.dimen.padding_generous;

    /** The theme attribute of the initials' default text appearance (the theme's medium text). */
    public static int initials_text_appearance = android.R.attr.textAppearanceMedium;
    /** The collapsing toolbar's elevation, and the scroll distance over which it fades in. */
    public static int toolbarElevation = au.com.valrevan.R.dimen.toolbar_elevation;
    public static int alphaChangeDistance = au.com.valrevan.R.dimen.alpha_change_distance;
    /** The theme attribute whose style a product feature row's text takes. */
    public static int featureTextStyle = au.com.valrevan.R.attr.productFeatureTextStyle;

    /** The theme attribute whose style a payee avatar's initials take on the payee forms. */
    public static int payeeAvatarInitialsStyle = initials_text_appearance;

    /** The initials style of the payee avatar on the payment review card (an attribute). */
    public static int initialsStyleDefault = au.com.valrevan.R.attr.initialsStyleAttr;

    public static int initialsStyleBpay = au.com.valrevan.R.attr.initialsStyleAttr;
}
