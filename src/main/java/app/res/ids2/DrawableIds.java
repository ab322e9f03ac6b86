package app.res.ids2;

/**
 * Fields are not final, so callers read them at run time instead of inlining the numbers, and
 * assigning one changes it for every reader.
 */
public final class DrawableIds {

    /** The height (a dimension resource) of the spacer row that stands in for a purchase row while the account picker is open. */
    public static int emptyHeader = au.com.valrevan.R.dimen.catalogue_header_default_height;
    /** The spacer above an account's transactions when it has no card row (AccountItemBuilder). */
    public static int emptyTransactionsHeader = au.com.valrevan.R.dimen.account_empty_transactions_header_height;

    public static int drawable1 = 2131166417;

    public static int drawable2 = 2131166418;

    public static int drawable3 = 2131166425;

    public static int drawable4 = 2131166434;

    public static int drawable5 = 2131166435;

    public static int drawable6 = 2131166456;

    public static int drawable7 = 2131166467;

    public static int drawable8 = 2131166468;

    public static int drawable9 = 2131166484;

    public static int drawable10 = 2131166489;

    public static int drawable11 = 2131166507;

    /**
     * drawable12 to drawable37 rise and all lie below drawable1. drawable37 is one less than
     * drawable1, so this run followed by drawable1 onward is one rising sequence.
     */
    public static int drawable12 = 2131165266;

    public static int drawable13 = 2131165273;

    public static int drawable14 = 2131165274;

    public static int drawable15 = 2131165275;

    public static int drawable16 = 2131165277;

    public static int drawable17 = 2131165278;

    public static int drawable18 = 2131165313;

    public static int drawable19 = 2131165383;

    public static int drawable20 = 2131165392;

    public static int drawable21 = 2131165404;

    public static int drawable22 = 2131165405;

    public static int drawable23 = 2131166007;

    public static int drawable24 = 2131166340;

    public static int drawable25 = 2131166372;

    public static int drawable26 = 2131166374;

    public static int drawable27 = 2131166375;

    public static int drawable28 = 2131166376;

    public static int drawable29 = 2131166377;

    public static int drawable30 = 2131166378;

    public static int drawable31 = 2131166386;

    public static int drawable32 = 2131166389;

    public static int drawable33 = 2131166403;

    public static int drawable34 = 2131166404;

    public static int drawable35 = 2131166405;

    public static int drawable36 = 2131166412;

    public static int drawable37 = 2131166416;

    public static int pull_to_refresh_offset = au.com.valrevan.R.dimen.pull_to_refresh_offset;

    public static int toolbarElevation = au.com.valrevan.R.dimen.toolbar_elevation;

    public static int toast_bottom_offset = au.com.valrevan.R.dimen.toast_bottom_offset;

    public static int toast_horizontal_margin = au.com.valrevan.R.dimen.toast_horizontal_margin;
    /** The dimension resource ErrorStatusView reads for its icon's left margin by default. */
    public static int defaultIconMarginLeft = au.com.valrevan.R.dimen.error_status_icon_margin_left;

    /** The stroke width of the pull-to-refresh arc. */
    public static int progress_stroke_width = au.com.valrevan.R.dimen.progress_stroke_width;
    /** The side of the square placeholder shown where a balance is not known yet. */
    public static int balancePlaceholderSize = au.com.valrevan.R.dimen.balance_placeholder_size;

    /** The largest text size of the card number drawn over a card image (a dimen). */
    public static int cardNumberTextSize = au.com.valrevan.R.dimen.cardNumberTextSize;
    /** The spacing around each item of a grid or horizontal group (a dimension). */
    public static int y = au.com.valrevan.R.dimen.group_item_offset;

    /** The height of a model item progress tracker row (a dimension). */
    public static int progressTrackerHeight = au.com.valrevan.R.dimen.progress_tracker_height;


    /** The illustration an error state shows above its title. */
    public static int ERROR_STATE = au.com.valrevan.R.drawable.error_illustration;
    /** The end margin (a dimension resource) of a product feature row. */
    public static int featureMargin = au.com.valrevan.R.dimen.product_feature_margin;
}
