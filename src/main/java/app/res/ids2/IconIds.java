package app.res.ids2;

/**
 * Suffix order is not numeric order. Values span 2131230854 (icon27) to 2131232069 (icon42).
 */
public final class IconIds {

    /** The icon of the generic error state. */
    public static int ERROR = au.com.valrevan.R.drawable.error_illustration;

    /** The tint of toolbar icons, which the monitoring screens pass to styleToolbar. */
    public static int toolbar_icon = au.com.valrevan.R.color.toolbar_icon;

    public static int icon1 = 2131231471;

    public static int icon2 = 2131231472;

    public static int icon3 = 2131231475;

    public static int icon4 = 2131231566;

    public static int icon5 = 2131231649;

    public static int icon6 = 2131231650;

    public static int icon7 = 2131231664;

    public static int icon8 = 2131231712;

    public static int icon9 = 2131231723;

    public static int icon10 = 2131231760;

    public static int icon11 = 2131231761;

    public static int icon12 = 2131231793;

    public static int icon13 = 2131231794;

    public static int icon14 = 2131231795;

    public static int icon15 = 2131231834;

    public static int icon16 = 2131231836;

    public static int icon17 = 2131231837;

    public static int icon18 = 2131231871;

    public static int icon19 = 2131231905;

    public static int icon20 = 2131231924;

    public static int icon21 = 2131231991;

    public static int icon22 = 2131231992;

    public static int icon23 = 2131232001;

    public static int icon24 = 2131232050;

    public static int icon25 = 2131232051;

    public static int icon26 = 2131232053;

    /**
     * From here to icon42, odd suffixes form a lower rising run and even suffixes continue the
     * higher run after icon26.
     */
    public static int icon27 = 2131230854;

    public static int icon28 = 2131232055;

    public static int icon29 = 2131230914;

    public static int icon30 = 2131232057;

    public static int icon31 = 2131230915;

    public static int icon32 = 2131232061;

    public static int icon33 = 2131231054;

    public static int icon34 = 2131232063;

    public static int icon35 = 2131231055;

    public static int icon36 = 2131232065;

    public static int icon37 = 2131231056;

    public static int icon38 = 2131232066;

    public static int icon39 = 2131231057;

    public static int icon40 = 2131232067;

    public static int icon41 = 2131231058;

    public static int icon42 = 2131232069;

    /**
     * From here the lower run continues alone. icon60 is one less than icon1, so the lower run
     * followed by icon1 onward gives one rising sequence.
     */
    public static int icon43 = 2131231060;

    public static int icon44 = 2131231061;

    public static int icon45 = 2131231062;

    public static int icon46 = 2131231063;

    public static int icon47 = 2131231064;

    public static int icon48 = 2131231160;

    public static int icon49 = 2131231161;

    public static int icon50 = 2131231162;

    public static int icon51 = 2131231163;

    public static int icon52 = 2131231164;

    public static int icon53 = 2131231165;

    public static int icon54 = 2131231174;

    public static int icon55 = 2131231175;

    public static int icon56 = 2131231258;

    public static int icon57 = 2131231263;

    public static int icon58 = 2131231370;

    public static int icon59 = 2131231407;

    public static int icon60 = 2131231470;

    public static int authenticatorIcon = au.com.valrevan.R.drawable.authenticator_icon;

    public static int defaultIcon = au.com.valrevan.R.drawable.default_icon;

    public static int ic_toast_error = au.com.valrevan.R.drawable.ic_toast_error;

    /** The authenticator app's row icon on the connected apps screen. */
    public static int ic_account_management = au.com.valrevan.R.drawable.ic_account_management;

    /** The mobile banking app's row icon on the connected apps screen. */
    public static int ic_mobile_banking = au.com.valrevan.R.drawable.ic_mobile_banking;

    /** The error status view's icon on a failed direct debit change. */
    public static int Z = au.com.valrevan.R.drawable.error_icon;
    public static int ic_error = au.com.valrevan.R.drawable.error_icon;

    public static int ic_toast_info = au.com.valrevan.R.drawable.ic_toast_info;

    public static int ic_toast_success = au.com.valrevan.R.drawable.ic_toast_success;

    public static int ic_toast_warning = au.com.valrevan.R.drawable.ic_toast_warning;

    public static int defaultNavigationIcon = au.com.valrevan.R.drawable.back_arrow;
    public static int ic_navigation = au.com.valrevan.R.drawable.ic_navigation;
    /** The back arrow of an item list screen's toolbar. */
    public static int navigationIcon = au.com.valrevan.R.drawable.back_arrow;

    public static int errorIllustration = au.com.valrevan.R.drawable.errorIllustration;

    public static int defaultProgressIcon = au.com.valrevan.R.drawable.defaultProgressIcon;

    public static int timeIndicator = au.com.valrevan.R.drawable.timeIndicator;
    public static int debitPlatinumFront = au.com.valrevan.R.drawable.card_debit_platinum_front;
    public static int platinumBack = au.com.valrevan.R.drawable.card_platinum_back;
    public static int creditPlatinumFront = au.com.valrevan.R.drawable.card_credit_platinum_front;
    public static int creditPlatinumBack = au.com.valrevan.R.drawable.card_credit_platinum_back;
    public static int signatureBlackFront = au.com.valrevan.R.drawable.card_signature_black_front;
    public static int rateSaverFront = au.com.valrevan.R.drawable.card_rate_saver_front;
    public static int defaultFront = au.com.valrevan.R.drawable.card_default_front;
    public static int defaultBack = au.com.valrevan.R.drawable.card_default_back;

    public static int balancePlaceholder = au.com.valrevan.R.drawable.balance_placeholder;
    public static int infoBackground = au.com.valrevan.R.drawable.status_info_background;

    public static int successBackground = au.com.valrevan.R.drawable.status_success_background;

    public static int errorBackground = au.com.valrevan.R.drawable.status_error_background;

    public static int warningBackground = au.com.valrevan.R.drawable.status_warning_background;

    public static int actionBackground = au.com.valrevan.R.drawable.status_action_background;
    public static int ic_tick_selected = au.com.valrevan.R.drawable.ic_tick_selected;
    public static int ic_tick_unselected = au.com.valrevan.R.drawable.ic_tick_unselected;
    public static int statusCircle = au.com.valrevan.R.drawable.status_circle;
    public static int statusCircleFinal = au.com.valrevan.R.drawable.status_circle_final;
    public static int addPayeeErrorIcon = au.com.valrevan.R.drawable.error_icon;
    /** The security settings rows' pill backgrounds, one for each message type. */
    public static int bg_pill_info = au.com.valrevan.R.drawable.bg_pill_info;
    public static int bg_pill_success = au.com.valrevan.R.drawable.bg_pill_success;
    public static int bg_pill_default = au.com.valrevan.R.drawable.bg_pill_default;
    public static int bg_pill_warning = au.com.valrevan.R.drawable.bg_pill_warning;
    public static int bg_pill_error = au.com.valrevan.R.drawable.bg_pill_error;
    /** The edit icon beside a trusted browser's nickname. */
    public static int ic_edit = au.com.valrevan.R.drawable.ic_edit;
    public static int ic_back = au.com.valrevan.R.drawable.ic_back;

    public static int ic_search = au.com.valrevan.R.drawable.ic_search;


    /** The BPAY logo a BPAY payee's button shows. */
    public static int ic_bpay = au.com.valrevan.R.drawable.bpay;

    public static int errorIcon = au.com.valrevan.R.drawable.error_icon;

    public static int LOADING_ERROR_ALARMCLOCK = au.com.valrevan.R.raw.loading_error_alarmclock;

    /** The in-progress result screens' icons. */
    public static int inProgressIcon = au.com.valrevan.R.drawable.in_progress_icon;
    public static int applicationInProgress = au.com.valrevan.R.drawable.application_in_progress;
    public static int applicantInProgress = au.com.valrevan.R.drawable.applicant_in_progress;
    /** The divider drawn between the rows of a list screen (ListBaseActivity). */
    public static int a = au.com.valrevan.R.drawable.list_divider;
    /** The back arrow of a list screen's toolbar (ListBaseActivity). */
    public static int C = au.com.valrevan.R.drawable.ic_back;
    /** The close (cross) icon of the change password toolbar. */
    public static int ic_close = au.com.valrevan.R.drawable.ic_close;

    /** The leading icon of a product feature row. */
    public static int featureIcon = au.com.valrevan.R.drawable.ic_product_feature;

    /** The account closure's pending state icon (a closure in progress, uncleared funds). */
    public static int pendingIcon = au.com.valrevan.R.drawable.ic_closure_pending;
    /** The help link's icon on the verify identity step. */
    public static int helpLinkIcon = au.com.valrevan.R.drawable.help;
    /** The business search's ineligible and rate-limit error icons. */
    public static int ineligibleIcon = au.com.valrevan.R.drawable.error_icon;
    public static int rateLimitIcon = au.com.valrevan.R.drawable.error_icon;
    /** The options list's ineligible error icon. */
    public static int ic_error_retry = au.com.valrevan.R.drawable.error_icon;
}
