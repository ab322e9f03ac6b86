package app.resources3;

/**
 * These fields are public static and not final, so any class can overwrite a value, and every
 * reader then sees the change.
 */
public final class Drawables {

    /** The term summary timeline's milestone marker (TermSummaryTimelineUi). */
    public static int bull_bg = au.com.valrevan.R.drawable.bull_bg;

    /** The wallpaper drawn behind the transaction list and search previews. */
    public static int background = au.com.valrevan.R.drawable.preview_wallpaper;

    /** A search result's check box in multi-select mode (TransactionItemKt). */
    public static int ic_checkbox_checked = au.com.valrevan.R.drawable.ic_checkbox_checked;

    public static int ic_checkbox_unchecked = au.com.valrevan.R.drawable.ic_checkbox_unchecked;

    public static int drawable1 = 2131231761;

    public static int drawable2 = 2131231775;

    public static int drawable3 = 2131231797;

    public static int drawable4 = 2131231804;

    public static int drawable5 = 2131231806;

    public static int drawable6 = 2131231811;

    public static int drawable7 = 2131231827;

    public static int drawable8 = 2131231873;

    public static int drawable9 = 2131231882;

    public static int drawable10 = 2131231918;

    public static int drawable11 = 2131231933;

    public static int drawable12 = 2131231941;

    public static int drawable13 = 2131231957;

    public static int drawable14 = 2131231969;

    public static int drawable15 = 2131232019;

    public static int drawable16 = 2131232052;

    public static int drawable17 = 2131232057;

    public static int drawable18 = 2131232067;

    public static int drawable19 = 2131232069;

    public static int drawable20 = 2131232223;

    public static int drawable21 = 2131232224;

    /**
     * Values do not ascend with the names: drawable22 holds a smaller number than drawable1. Code
     * must not assume order or contiguity across these fields.
     */
    public static int drawable22 = 2131231311;

    public static int drawable23 = 2131231325;

    public static int drawable24 = 2131231368;

    public static int drawable25 = 2131231370;

    public static int drawable26 = 2131231379;

    public static int drawable27 = 2131231390;

    public static int drawable28 = 2131231422;

    public static int drawable29 = 2131231424;

    public static int drawable30 = 2131231428;

    public static int drawable31 = 2131231432;

    public static int drawable32 = 2131231463;

    public static int drawable33 = 2131231475;

    public static int drawable34 = 2131231482;

    public static int drawable35 = 2131231502;

    public static int drawable36 = 2131231544;

    public static int drawable37 = 2131231565;

    public static int drawable38 = 2131231649;

    public static int drawable39 = 2131231650;

    public static int drawable40 = 2131231675;

    public static int drawable41 = 2131231693;

    public static int drawable42 = 2131231695;

    public static int drawable43 = 2131231697;

    public static int drawable44 = 2131231712;

    public static int drawable45 = 2131231724;

    public static int drawable46 = 2131231758;

    public static int drawable47 = 2131231760;

    public static int hardStopImage = au.com.valrevan.R.drawable.hard_stop_image;

    public static int close = au.com.valrevan.R.drawable.close;

    public static int helpCenter = au.com.valrevan.R.drawable.help_center;

    public static int ic_close = au.com.valrevan.R.drawable.ic_close;

    public static int soft_locked_illustration = au.com.valrevan.R.drawable.soft_locked_illustration;

    public static int ic_help_center_card = au.com.valrevan.R.drawable.ic_help_center_card;

    public static int ic_help_center_button = au.com.valrevan.R.drawable.ic_help_center_button;

    /** The icon of the dashboard's pay button. */
    public static int pay = au.com.valrevan.R.drawable.ic_payments;

    public static int raldeTixImage = au.com.valrevan.R.drawable.ralde_tix_image;

    // The dashboard top bar's logo and search icon.
    public static int logo = au.com.valrevan.R.drawable.logo_default;

    public static int search = au.com.valrevan.R.drawable.search;

    // The transaction details header's date row: the calendar icon and the chevron after the date.
    public static int accounts_calendar = au.com.valrevan.R.drawable.ic_calendar;

    public static int accounts_chevron = au.com.valrevan.R.drawable.ic_chevron;

    // The end arrow of a transaction details row that opens an editor.
    public static int arrowRight = au.com.valrevan.R.drawable.arrow_right;

    // The business dashboard's bottom navigation tabs: accounts, tasks, notifications and menu.
    public static int accountsIcon = au.com.valrevan.R.drawable.mbo_tab_accounts_icon;

    public static int tasksIcon = au.com.valrevan.R.drawable.mbo_tab_tasks_icon;

    public static int notificationsIcon = au.com.valrevan.R.drawable.notifications_icon;

    public static int menuIcon = au.com.valrevan.R.drawable.mbo_tab_menu_icon;

    /** The warning icon of the business dashboard's accounts warning card. */
    public static int warning = au.com.valrevan.R.drawable.warning_icon;

    // The transaction details' attachments: the add button, an item's more-actions button, and the
    // add sheet's choices (take a photo, select a photo, a PDF, a document, a spreadsheet).
    public static int addAttachment = au.com.valrevan.R.drawable.ic_add_attachment;

    public static int more = au.com.valrevan.R.drawable.ic_more_actions;

    public static int camera = au.com.valrevan.R.drawable.ic_camera;

    public static int photo = au.com.valrevan.R.drawable.ic_photo_library;

    public static int pdf = au.com.valrevan.R.drawable.attachment_pdf_icon;

    public static int document = au.com.valrevan.R.drawable.attachment_doc_icon;

    public static int spreadsheet = au.com.valrevan.R.drawable.attachment_xls_icon;
    /** The loading-profile screen's picture. */
    public static int loadingProfile = au.com.valrevan.R.drawable.loading_profile;
    /** A payable row's icon where its own is missing. */
    public static int defaultIcon = au.com.valrevan.R.drawable.default_icon;
}
