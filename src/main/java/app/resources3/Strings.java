/*
 * Collects text resource references as public static int fields. string1 to string82 hold literal
 * int values. The named fields below copy their values from au.com.valrevan.R.string or, where
 * written as plain R.string, from the R class of this package. None of the fields is final, so an
 * assignment anywhere changes the value every later reader sees. All are set once, in declaration
 * order, when the class is first initialized.
 */
package app.resources3;

public final class Strings {

    /**
     * The numbered fields are literals, not tied to any named R field, and their names give no
     * hint of which text they select. A reader has to look the value up to know which string a
     * field shows.
     */
    public static int string1 = 2131953996;

    /**
     * Name order does not follow value order: string2 is 2131955091 while string3 is 2131954071,
     * so sorting these fields by name does not sort them by value.
     */
    public static int string2 = 2131955091;

    public static int string3 = 2131954071;

    public static int string4 = 2131955092;

    public static int string5 = 2131954575;

    public static int string6 = 2131955093;

    public static int string7 = 2131954576;

    public static int string8 = 2131955094;

    public static int string9 = 2131954577;

    public static int string10 = 2131954578;

    public static int string11 = 2131954579;

    public static int string12 = 2131954580;

    public static int string13 = 2131954581;

    public static int string14 = 2131954582;

    public static int string15 = 2131954583;

    public static int string16 = 2131954584;

    public static int string17 = 2131954585;

    public static int string18 = 2131954586;

    public static int string19 = 2131954587;

    public static int string20 = 2131954588;

    public static int string21 = 2131954589;

    public static int string22 = 2131954590;

    public static int string23 = 2131954591;

    public static int string24 = 2131954592;

    public static int string25 = 2131954593;

    public static int string26 = 2131954594;

    public static int string27 = 2131954595;

    public static int string28 = 2131954596;

    public static int string29 = 2131954597;

    public static int string30 = 2131954598;

    /**
     * From string31 on, odd-numbered fields hold the lower run of values and even-numbered ones
     * the higher. For example, string31 is 2131952024 and string32 is 2131954599, so neighbouring
     * names do not mean neighbouring values.
     */
    public static int string31 = 2131952024;

    public static int string32 = 2131954599;

    public static int string33 = 2131952025;

    public static int string34 = 2131954600;

    public static int string35 = 2131952026;

    public static int string36 = 2131954601;

    public static int string37 = 2131952131;

    public static int string38 = 2131954604;

    public static int string39 = 2131952143;

    public static int string40 = 2131954605;

    public static int string41 = 2131952505;

    public static int string42 = 2131954606;

    public static int string43 = 2131952506;

    public static int string44 = 2131954613;

    public static int string45 = 2131952508;

    public static int string46 = 2131954614;

    public static int string47 = 2131952509;

    public static int string48 = 2131954615;

    public static int string49 = 2131952510;

    public static int string50 = 2131954616;

    public static int string51 = 2131952511;

    public static int string52 = 2131954665;

    public static int string53 = 2131952803;

    public static int string54 = 2131954666;

    public static int string55 = 2131952804;

    public static int string56 = 2131954668;

    public static int string57 = 2131952805;

    public static int string58 = 2131954669;

    public static int string59 = 2131952806;

    public static int string60 = 2131954670;

    public static int string61 = 2131952807;

    public static int string62 = 2131954671;

    public static int string63 = 2131952808;

    public static int string64 = 2131954673;

    public static int string65 = 2131952809;

    public static int string66 = 2131954825;

    public static int string67 = 2131952883;

    public static int string68 = 2131954826;

    public static int string69 = 2131952931;

    public static int string70 = 2131954827;

    public static int string71 = 2131952932;

    public static int string72 = 2131955085;

    public static int string73 = 2131952933;

    public static int string74 = 2131955086;

    public static int string75 = 2131952934;

    public static int string76 = 2131955087;

    public static int string77 = 2131953162;

    public static int string78 = 2131955088;

    public static int string79 = 2131953937;

    public static int string80 = 2131955089;

    public static int string81 = 2131953995;

    /**
     * string82 is the last literal field; every later field reads its value from an R class.
     */
    public static int string82 = 2131955090;

    /**
     * From here on, each value is copied from an R class when Strings is initialized rather than
     * written as a literal.
     */
    public static int enteredTagDefaultMessage = au.com.valrevan.R.string.entered_tag_default_message;

    /**
     * This file has no imports, so plain R resolves to a class named R in package app.resources3,
     * not to au.com.valrevan.R. The same holds for the three live_chat fields further down.
     */
    public static int autoReinvesting = R.string.td_maturity_pill_auto_reinvesting;

    public static int reinvesting = R.string.td_maturity_pill_reinvesting;

    public static int withdrawing = R.string.td_maturity_pill_withdrawing;

    /**
     * error_title and error_message are read from two separate resources and can be changed
     * independently.
     */
    public static int error_title = au.com.valrevan.R.string.error_title;

    public static int error_message = au.com.valrevan.R.string.error_message;
    // The search filters' detail screens' titles.
    public static int amountRangeTitle = au.com.valrevan.R.string.filters_amount_range_title;
    /**
     * The filter fields continue here. date_from and date_to read two separate resources, and so
     * do the max and min tag-length errors below.
     */
    public static int transactionTypeTitle = au.com.valrevan.R.string.filters_transaction_type_title;
    public static int date_from = au.com.valrevan.R.string.filters_date_from;
    public static int date_to = au.com.valrevan.R.string.filters_date_to;
    public static int suggested_date_ranges = au.com.valrevan.R.string.filters_suggested_date_ranges;
    /**
     * The field name differs from its resource, filters_tags_title, so a search for a tags title
     * by name will not find this field.
     */
    public static int tagsSelectSource = au.com.valrevan.R.string.filters_tags_title;
    public static int maxTagLengthError = au.com.valrevan.R.string.filters_max_tag_length_error;
    public static int minTagLengthError = au.com.valrevan.R.string.filters_min_tag_length_error;
    /**
     * Strings.close and Drawables.close share a name but live in different classes, one reading
     * R.string.close and the other R.drawable.close.
     */
    public static int close = au.com.valrevan.R.string.close;

    public static int hardStopDescription = au.com.valrevan.R.string.hard_stop_description;

    /**
     * The pb and bb prefixes each get a title and a subtitle: four fields reading four separate
     * resources.
     */
    public static int pbHelpCenterTitle = au.com.valrevan.R.string.pb_help_center_title;

    public static int pbHelpCenterSubtitle = au.com.valrevan.R.string.pb_help_center_subtitle;

    public static int bbHelpCenterTitle = au.com.valrevan.R.string.bb_help_center_title;

    public static int bbHelpCenterSubtitle = au.com.valrevan.R.string.bb_help_center_subtitle;

    /**
     * Seven soft_locked fields follow: a close button, a title and a message, then a title and a
     * button for each of the pb and bb cards.
     */
    public static int soft_locked_close_button = au.com.valrevan.R.string.soft_locked_close_button;

    public static int soft_locked_title = au.com.valrevan.R.string.soft_locked_title;

    public static int soft_locked_message = au.com.valrevan.R.string.soft_locked_message;

    public static int soft_locked_pb_card_title = au.com.valrevan.R.string.soft_locked_pb_card_title;

    public static int soft_locked_pb_card_button = au.com.valrevan.R.string.soft_locked_pb_card_button;

    public static int soft_locked_bb_card_title = au.com.valrevan.R.string.soft_locked_bb_card_title;

    public static int soft_locked_bb_card_button = au.com.valrevan.R.string.soft_locked_bb_card_button;
    /**
     * Like the three maturity pill fields above, these three live_chat fields read from the R
     * class of this package.
     */
    public static int live_chat_title = R.string.live_chat_title;

    public static int live_chat_time_zone_info = R.string.live_chat_time_zone_info;

    public static int live_chat_start_button = R.string.live_chat_start_button;

    public static int raldeTixSecondaryButton = au.com.valrevan.R.string.ralde_tix_secondary_button;

    /**
     * Four forgot-PIN fields follow, each reading its own resource, including a separate title for
     * the missing-device case.
     */
    public static int forgotPinTitle = au.com.valrevan.R.string.forgot_pin_title;

    public static int forgotPinMissingDeviceTitle = au.com.valrevan.R.string.forgot_pin_missing_device_title;

    public static int forgotPinLabel = au.com.valrevan.R.string.forgot_pin_label;

    public static int forgotPinDescription = au.com.valrevan.R.string.forgot_pin_description;

    public static int deRegistrationTitle = au.com.valrevan.R.string.de_registration_title;

    public static int pinActionLabel = au.com.valrevan.R.string.pin_action_label;

    /**
     * The category selection fields: a title, a search hint, and separate confirm buttons for
     * categories and sub-categories.
     */
    public static int selectCategoryTitle = au.com.valrevan.R.string.select_category_title;

    public static int searchCategoriesHint = au.com.valrevan.R.string.search_categories_hint;

    public static int confirmCategoriesButton = au.com.valrevan.R.string.confirm_categories_button;

    public static int confirmSubCategoriesButton = au.com.valrevan.R.string.confirm_sub_categories_button;

    /** The message shown once the category selection reaches its limit. */
    public static int loadingMessage = au.com.valrevan.R.string.max_categories_selected_message;

    /**
     * defaultPrimaryButtonLabel and confirm both read au.com.valrevan.R.string.confirm, so they
     * start equal. Because neither is final, assigning one does not change the other.
     */
    public static int defaultPrimaryButtonLabel = au.com.valrevan.R.string.confirm;
    // The transaction list settings screen.
    public static int transaction_list_settings_title = au.com.valrevan.R.string.transaction_list_settings_title;
    /**
     * The six transaction list settings fields each read their own resource; they share the
     * transaction_list_settings_ prefix with the title field above.
     */
    public static int transaction_list_settings_primary_action = au.com.valrevan.R.string.transaction_list_settings_primary_action;
    public static int transaction_list_settings_secondary_action = au.com.valrevan.R.string.transaction_list_settings_secondary_action;
    public static int transaction_list_settings_section_title = au.com.valrevan.R.string.transaction_list_settings_section_title;
    public static int transaction_list_settings_section_subtitle = au.com.valrevan.R.string.transaction_list_settings_section_subtitle;
    public static int transaction_list_settings_toggle_title = au.com.valrevan.R.string.transaction_list_settings_toggle_title;
    public static int transaction_list_settings_toggle_subtitle = au.com.valrevan.R.string.transaction_list_settings_toggle_subtitle;
    /**
     * The three balance_row fields give the title, subtitle and info text read from their own
     * resources.
     */
    public static int balance_row_title = au.com.valrevan.R.string.balance_row_title;
    public static int balance_row_subtitle = au.com.valrevan.R.string.balance_row_subtitle;
    public static int balance_row_info = au.com.valrevan.R.string.balance_row_info;
    // The app-upgrade sheet's title, message and download button.
    public static int headline = au.com.valrevan.R.string.app_upgrade_title;
    public static int body = au.com.valrevan.R.string.app_upgrade_message;
    /**
     * download reads R.string.download, not an app_upgrade_ resource like headline and body, so it
     * can share that resource with other screens.
     */
    public static int download = au.com.valrevan.R.string.download;

    /**
     * confirm reads the same resource as defaultPrimaryButtonLabel above.
     */
    public static int confirm = au.com.valrevan.R.string.confirm;

    public static int reset = au.com.valrevan.R.string.reset;

    public static int manage = au.com.valrevan.R.string.manage;
    /** The loading-profile screen's message; its argument is the profile's name. */
    public static int loadingProfileMessage = au.com.valrevan.R.string.loading_profile_message;
    // The search info sheet's title, descriptions and buttons.
    public static int searchInfoTitle = au.com.valrevan.R.string.search_info_title;
    /**
     * Each search info field reads a separate resource, so the number list, the action list and
     * the examples can change independently.
     */
    public static int searchInfoNumberList = au.com.valrevan.R.string.search_info_number_list;
    public static int searchInfoActionList = au.com.valrevan.R.string.search_info_action_list;
    public static int searchInfoExamples = au.com.valrevan.R.string.search_info_examples;
    public static int searchInfoPrimaryButton = au.com.valrevan.R.string.search_info_primary_button;
    public static int searchInfoTertiaryButton = au.com.valrevan.R.string.search_info_tertiary_button;
}
