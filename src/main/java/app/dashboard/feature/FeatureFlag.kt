/*
 * Lists the app's feature toggles as enum constants, each pairing a string key with a shipped
 * on/off default and an optional note for people reading the list. Other code identifies a flag by
 * that key, not by the constant name: FeatureFlagStore.addFlag copies an entry's default into a
 * mutable map under the key, and toMfaFeatureFlag passes two of the keys on. The enabled value of
 * a constant is a val and never changes; runtime on/off changes exist only in a store's copy.
 * values() returns the entries in declaration order, and a store keeps that order if entries are
 * added in that order.
 */
package app.dashboard.feature

/**
 * flagName is the store key, so it has to be unique across entries: addFlag writes by key, and a
 * second entry with the same key would overwrite the first one's default and note. enabled is the
 * shipped default. description is optional and defaults to null, and the store records nothing for
 * a null note. Entries without a note pass only the first two arguments.
 */
enum class FeatureFlag(
        val flagName: String,
        val enabled: Boolean,
        val description: String? = null) {

    /**
     * Here the key matches the lowercased constant name, but many entries below use a different
     * key. For example, DOWNLOAD_STATEMENT is stored as "cc_reminder_statement". When tracing
     * where a flag is read, search for the key string.
     */
    ACCOUNT_CLOSURE("account_closure", true),
    ACCOUNT_INFO_CAN_EDIT_MATURITY("edit_maturity", true),
    ACCOUNT_REPORTS("account_reports", true),
    ACCOUNT_STATEMENTS("account_statements", true),
    ACCOUNT_SEARCH_INSIGHTS("account_search_insights", true ,"show/hide insights toggle in account search flow"),

    /**
     * The key comes from DashboardFeature.ANDROID_PAY rather than a literal. Renaming that feature
     * therefore also renames this store key, and any store content saved under the old key no
     * longer matches.
     */
    ANDROID_PAY(DashboardFeature.ANDROID_PAY.featureName, true),
    /**
     * All four push provisioning keys follow push_prov_<card>_<activation state>. The two
     * unactivated constants leave PUSH_PROVISIONING out of their names, but their keys still carry
     * the push_prov_ prefix.
     */
    ANDROID_PAY_PUSH_PROVISIONING_CREDIT_VISA_ACTIVATED("push_prov_credit_visa_activated", true),
    ANDROID_PAY_CREDIT_VISA_UNACTIVATED("push_prov_credit_visa_unactivated", true),
    ANDROID_PAY_PUSH_PROVISIONING_DEBIT_MASTER_ACTIVATED("push_prov_debit_master_activated", true),
    ANDROID_PAY_DEBIT_MASTER_UNACTIVATED("push_prov_debit_master_unactivated", true),

    APP_SET_UP("app_set_up", true),
    /**
     * This entry ships off, and its key holds a capital letter and a space, unlike the other keys.
     * A lookup only matches with exactly "Auto login".
     */
    AUTO_LOGIN("Auto login", false),
    AUTO_SEARCH("auto_search", true, "User need to click search button to search when is disabled"),

    AVAILABLE_CASH_BALANCE("available_cash_balance", true),

    /**
     * These two entries are looked up as "bio_catch" and "bio_catch_scam_call"; the key shares
     * nothing with the constant name. The scam-call entry ships off while its base entry ships on.
     */
    MELTATEC("bio_catch", true),
    MELTATEC_SCAM_CALL("bio_catch_scam_call", false, "show scam call in security options and related whats new"),
    BSA("bsa", true),
    BSA_BO("bsa_bo", true ,"bsa beneficial owner"),
    /**
     * The address-editing key starts with enable_bo_ rather than bsa_bo_, and it ships off while
     * BSA and BSA_BO ship on.
     */
    BSA_BO_ENABLE_ADDRESS_EDITING("enable_bo_residential_address_editing", false, "edit the residential address of the BO"),
    BROWSER_REGISTRATION("browser_registration", true),

    CARD_ACTION_ACTIVATE("card_action_activate", true),
    CARD_ACTIVATION_STATUS_BANNER("card_activation_status_banners", true, "Show card activation status banners in the manage card screen"),
    CARD_ACTION_CHANGE_PIN("card_action_change_pin", true),
    CARD_ACTION_LOCK("card_action_lock", true),
    CARD_ACTION_UNLOCK("card_action_unlock", true),
    /**
     * Ships off, so a store filled by addFlag reports false for "card_skip_2fa" until enableFlag
     * is called with that key.
     */
    CARD_SKIP_2FA_CHECK("card_skip_2fa", false),
    CATEGORISATION_APPLY_ALL("categorisation_apply_all", true),


    CASH_FLOW("cash_flow", true, "Show cash flow chart"),
    /**
     * Nothing links this entry to CASH_FLOW. Each key is stored and toggled on its own, so turning
     * "cash_flow" off leaves "cash_flow_predication" at whatever value it holds. The same holds
     * for every parent/child pair in this list.
     */
    CASH_FLOW_PREDICATION("cash_flow_predication", true, "Show cash flow predication in cash flow chart"),

    AGGREGATED_CONSENT("aggregated_consent", true, "Show the connected third party providers feature from the new endpoints which retrieves CDR and ISE information"),

    CC_REPAYMENT_PROCESSING_TIME("cc_repayment_processing_time", true, "Enable improved credit card repayment processing time display"),

    CDR("cdr", true),
    CDR_CLOSED_ACCOUNT("cdr_closed_account", true, "true: enable to see closed accounts and update CDR for closed accounts false: disable to see the closed accounts"),
    CDR_JOINT("cdr_joint", true, "show CDR disclosure option for joint account on Account Details screen."),
    CDR_SECONDARY("cdr_secondary", true, "show CDR secondary user option on Account Details screen."),
    CHANGE_PASSWORD("change_password", true),
    CONFIRMATION_OF_PAYEE("confirmation_of_payee", true, "When paying to a new BSB and account number, the customer can verify whether who they are paying matches the intended recipient information."),
    COMMON_PASSWORD("common_password", true),
    CONTACT_US("contact_us", true),
    CREDIT_CARD_CLOSURE("credit_card_closure", true),
    CAR_LOAN_REPAYMENT("car_loan_repayment", true),
    CMA_EMAIL_UPDATE_OMNI_CHANNEL("cma_email_update_omni_channel", true, "Enables account's omni channel"),

    DIRECT_DEBIT_FOR_HOME_LOAN("direct_debit_for_home_loan", true),
    DIRECT_DEBIT_FOR_HOME_LOAN_BANNER_SEPARATED_FEES("home_loan_payment_banner_separate_fees", true, "Shows repayment and fee amounts separately"),
    /**
     * Ships off. It is one of the debug-style entries whose default is false.
     */
    DEBUG_SHOW_PUSH_DETAILS("debug_show_push_notification_string", false),
    DELETE_TAGS("delete_tags", true, "enable deletion of tags"),
    DEPRECATED_API_HANDLING_ENABLED("deprecated_api_handling_enabled", true, "If a service API indicates in its response that it is deprecated then the app will show the deprecation screen."),
    /**
     * These keys name something being disabled, so the polarity is reversed: enabled=true turns
     * the named behaviour off. Both ship false, so by default nothing is disabled.
     */
    DISABLE_AKAMAI("disable_akamai_bot", false),
    DISABLE_TRUE_TIME("disable_true_time", false),
    DOWNLOAD_STATEMENT("cc_reminder_statement", true),

    EMPTY_STATE_CARDS("empty_state_card_screen", true),
    ENABLE_BB_COP("enable_bb_cop", true, "Enable Business Banking Confirmation of Payee"),
    ENABLE_FUZZY_NAME_MATCHING("enable_fuzzy_name_matching", true, "Enable fuzzy name matching for BSA primary applicant search in SKYC data."),
    /**
     * The scheduled and history task entries both ship off. They are separate keys, so either can
     * be enabled without the other.
     */
    ENABLE_MBO_SCHEDULED_TASKS("enable_mbo_scheduled_tasks", false, "Enable MBO scheduled tasks feature. This will show the scheduled tasks in the MBO task centre screen on Dashboard."),
    ENABLE_MBO_HISTORY_TASKS("enable_mbo_history_tasks", false, "Enable MBO history tasks feature. This will show the history tasks in the MBO task centre screen on Dashboard."),

    /**
     * The device-verification and all-MFA rolling code entries are two independent keys. Enabling
     * one does not set the other.
     */
    ENABLE_ROLLING_CODE_FOR_DEVICE_VERIFICATION("enable_rolling_code_for_device_verification", true, "enable rolling code for device verification"),
    ENABLE_ROLLING_CODE_FOR_ALL_MFA("enable_rolling_code_for_all_mfa", true, "enable rolling code for all mfa challenges"),
    EXCESS_OFFSET_FUNDS("excess_offset_funds", true, "Enables excess offset funds warning and details screen for home loans"),


    FACILITY_MAP("facility_map", true, "true: enable facility map, false: disable facility map"),
    FAVOURITE_PAYEE("favourite_payee", true, "true: enable favourite payee"),
    FORGOTTEN_MAC("forgotten_mac", true),
    FORGOTTEN_PASSWORD("forgotten_password", true),

    /**
     * Literals joined with + are one constant description string. The join adds no separator, so
     * each piece has to supply its own spacing.
     */
    IN_APP_CREDENTIAL("in_app_credential", true, "To show extra card status and card details in AccountDetails " +
            "and ManageCard"),
    IN_APP_CREDENTIALS_VIEW_BUTTON("in_app_credentials_view_button", true,
            "To show view button on the card in ManageCard"),
    /**
     * This entry is stored as "card_in_app_credentials_new", not under an in_app_credentials_
     * prefix like its neighbours.
     */
    IN_APP_CREDENTIALS_NEW_API("card_in_app_credentials_new", true),
    I_WANT_TO_TOOLTIP("i_want_to_tooltip", true, "to enable or disable the tooltip shown for i want to button in account details screen"),

    LOCATION_PERMISSION("location_permission", true),

    VALREVAN_CONNECT("valrevan_connect", true),
    MAC_LEVEL_DAILY_LIMIT("mac_level_daily_limit", true),
    TORRIMEX("torrimex", true, "show Torrimex tile on Menu/Security/Other options."),
    MANAGE_HOME_LOAN("manage_home_loan", true),
    MANAGE_HOME_LOAN_TOOLTIP("manage_home_loan_tooltip", true),
    MARKETPLACE("marketplace", true),
    MARKETPLACE_CUSTOM("marketplace_custom_card", true),
    MARKETPLACE_ARCHIVE("marketplace_archive", true),
    MBO_ANNOUNCEMENT("mbo_announcement", true),
    MBO_PAYMENT("mbo_payment", true),
    MBO_TASKCENTRE_PLUS("mbo_taskcentre_plus", true),
    MBO_TASKCENTRE_PLUS_INPROGRESS("mbo_taskcentre_plus_inprogress", true, "Controls visibility of the in-progress tab in task centre"),
    ZALBETIA_FEEDBACK("zalbetia_feedback", true),
    /**
     * Ships off while "zalbetia_feedback" ships on, so a store starts with only the feedback key
     * enabled.
     */
    ZALBETIA_SHOW_CALL_BACK("zalbetia_show_call_back", false),
    MERCHANT_LOGO("merchant_logo", true),
    MENU_V2("menu_v2", true, "true: show the new menu"),
    MFA_CHALLENGE_SAME_DEVICE("mfa_challenge_same_device", true),
    MIMS_AD_HOC_STATEMENTS("mims_ad_hoc_statements", true),
    MULTI_SELECT("multi_select", true),

    /**
     * The keys here do not follow one pattern. Version 2.0 is "notifications_v2", the 2.1 entries
     * use "notification_v2_1_…", and 3.0 is "push_notification3".
     */
    NOTIFICATIONS_V2_0("notifications_v2", true, "Enrich the notifications experience"),
    NOTIFICATION_V2_1_DISMISS("notification_v2_1_dismiss", true, "Enable dismiss car loan, credit card and home loan repayment tiles"),
    NOTIFICATION_V2_1_MANDATORY_AND_GENERAL("notification_v2_1_mandatory_and_general", true, "Enable general tab and mandatory notification settings"),
    NOTIFICATIONS_3_0("push_notification3", true, "Shows new Notifications 3.0 screen, and updates bottom bar nav notifications count to show unread notifications rather than unseen"),
    NPP("npp", true),
    NPP_MAKE_PAYMENTS("npp_make_payment", true),
    /**
     * Ships off, and the key spells the word as "white_list".
     */
    NPP_USE_WHITELIST("npp_use_white_list", false),
    NTB("ntb", true),
    NTB_DEBIT_CARD_POLLING("ntb_debit_card_polling", true),

    OAUTH_V3("enable_oauth_v3", true, "enables OAuthV3 + LoginV2 + Multiple Macs Support"),
    /**
     * The note names OAUTH_V3 by its key "enable_oauth_v3", which is how the two entries relate.
     * The store never evaluates them together, and renaming that key would leave this note
     * pointing at a name that no longer exists. The rollback ships off.
     */
    OAUTH_V3_ROLLBACK("rollback_oauth_v3", false, "Reset the app if enable_oauth_v3 is disabled"),
    ENABLE_FOREIGN_TAX_TIN_EXEMPTION("enable_foreign_tax_tin_exemption", false, "show tin exemption in foreign ax question"),
    ONECLICK_BSA_CLOSURE("oneclick_bsa_account_closure", true, "true: enables BSA closure flow, false: will show default account closure screen"),
    ONECLICK_TRANSACTION_ACCOUNT_CLOSURE("oneclick_tsa_account_closure", true, "true: enables 1click TSA closure, will show 1click account closure screen" +
            "false: disables 1click TSA closure, will show default account closure screen"),
    ONECLICK_OFFSET_ACCOUNT_CLOSURE("oneclick_offset_account_closure", true, "true: enables 1click Offset closure, will show 1click account closure screen" +
            "false: disables 1click Offset closure, will show default account closure screen"),
    ONECLICK_SAVINGS_ACCOUNT_CLOSURE("oneclick_savings_account_closure", true),
    /**
     * The note spells out both states: true selects the V3 endpoint, false falls back to V2.
     */
    ONECLICK_SAVINGS_ACCOUNT_CLOSURE_ENDPOINT_V3("oneclick_savings_account_closure_endpoint_v3", true, "true: enables V3 endpoint " +
            "for savings account closure" +
            "false: falls back V2 endpoint for savings account closure"),
    ONECLICK_TERM_DEPOSIT("oneclick_term_deposit", true, "true: enables 1click TD and shows TD tile in offers page, false: disables 1click TD and hides TD tile in offers" +
            " page"),

    /**
     * The key "one_click_td_joint" uses a different spelling from "oneclick_term_deposit" above. A
     * lookup must use this exact form.
     */
    ONECLICK_TERM_DEPOSIT_JOINT_ACCOUNT("one_click_td_joint", true, "true: enables 1click TD for joint account," +
            " false: disables 1click TD for joint account"),
    /**
     * Ships off, as does the group-name override two lines below. Their keys start disabled in any
     * store filled from this enum.
     */
    OPTIMISE_REFRESH_ACCOUNT("optimise_refresh_account", false),
    OSKO_LOGO("osko_logo", true),
    OVERRIDE_DEFAULT_GROUP_NAME("override_default_group_name", false),
    PATCH_DEVICE_NAME("patch_device_name", true),
    PAY_MENU_V2("pay_menu_v2", true , "New one ui dessign for floating pay button on click"),
    PROMPT_AUTHENTICATOR_ON_PAYMENT_RECEIPT("prompt_authenticator_on_payment_receipt", true, "Show download auth card in payment receipt page, including updating scheduled payments success page"),
    PAYMENTS_ADDITIONAL_INFO("payments_additional_info", true),
    PAYMENT_CATEGORY_PREDICTION("payment_category_prediction", true),
    PAYMENT_RECEIPT("payment_receipt", true, "Use XML-based layout for mobile receipt generation instead of TextOnImageBuilder"),
    PAYMENT_AGREEMENTS("payment_agreements", true),
    PAYMENT_AGREEMENTS_AMEND_FILTER_ACCOUNTS("payment_agreements_amend_filter_accounts", true),
    /**
     * Stored as "enable_payment_feedback" and off by default, even though the constant name refers
     * to payments v2.
     */
    PAYMENTS_V2_FEEDBACK("enable_payment_feedback", false),
    PRODUCT_COMBOS("product_combos", true, "send extra Product_Combos parameters in all app analytics events"),
    PENDING_ACCOUNTS("pending_accounts", true, "show pending accounts in Dashboard"),
    /**
     * Both profile entries use "new_profile_mode" keys rather than anything containing profile_v2.
     */
    PROFILE_V2("new_profile_mode", true),
    PROFILE_V2_EDIT("new_profile_mode_edit", true),
    PROMOTE_AUTHENTICATOR("promote_authenticator", true),
    PRODUCT_OFFERS("product_offers", true),
    PUSH_NOTIFICATION("push_notifications", true),
    /**
     * Per-account notification settings are keyed as "customise_notification_account_level".
     */
    PUSH_NOTIFICATION_SETTINGS_BY_ACCOUNT("customise_notification_account_level", true),
    PUSH_NOTIFICATION_TO_TRANSACTION_DETAILS("push_notification_to_transaction_details", true),

    REMOVE_ACCOUNT_ID("remove_account_id", true, "removes the account-id query parameter from /payee/v3s/payees api request"),
    RSA_HEADER("rsa_header", true, "provide rsa header value to service calls"),
    RTPFC("rtpfc", true , "real time payment fraud controls, additional checks and various precautionary measures when making payments"),
    RTPFC_TRANSACTION_LIST("rtpfc_transaction_list", true , "real time payment fraud controls for transaction list"),
    /**
     * The key lacks the rtpfc prefix used by the two entries above. A search for "rtpfc" finds
     * only those two.
     */
    RTPFC_CONFIRM_BOTTOM_SHEET_BYPASS("payment_confirm_bottom_sheet_bypass", true, "real time payment fraud controls for confirm bottom sheet, with double check bypass"),

    Q_CHAT("q_chat", true, "enable Q chat feature"),
    /**
     * Ships off while the base Q chat entry ships on.
     */
    Q_CHAT_WHATS_NEW("q_chat_whats_new", false, "enable Q chat what's new"),

    SEND_TO_SUMO_LOGIC("send_to_sumo_logic", true),
    SHOW_BDAY_ANNIVERSARY("show_birthday_anniversary", true, "Show 'celebrating birthday' / 'our first/second year together' titles and animations on dashboard"),
    /**
     * Ships off, so investment account details stay off until a store enables
     * "show_investment_account_details".
     */
    SHOW_INVESTMENT_ACCOUNT_DETAILS("show_investment_account_details", false),
    SHOW_EMAIL_ADDRESS_IN_ACCOUNT_DETAILS("show_email_address_in_account_details", true),
    SHOW_HL_ACCOUNT_LIMIT_IN_ACCOUNT_DETAILS("show_hl_acc_limit_in_acc_details", true,
            "Shows the account limit retrieved from Facility Hierarchy API"),
    SCREENSHOT_ALLOWED("screenshot_allowed", true),
    SSL_PINNING("ssl_pinning", false),
    STANDARD_SECURITY_LEVEL_REMOVAL("standard_security_level_removal", true),
    STATEMENTS_ON_THE_FLY_CUSTOM_DATE("statements_on_the_fly_custom_date", true),
    SEARCH_UPLIFT("search_uplift", true, "enables the new global and account search page"),

    TOWER_MIGRATION("tower_migration", true),
    TD_MATURITY_INSTRUCTIONS_ORCHESTRATOR("td_maturity_instructions_orchestrator",true,
            "TD maturity instruction integration of read and update omnichannel apis(use case 3&4)"),
    TD_MATURITY_GRACE_PERIOD_INSTRUCTIONS("td_maturity_grace_period_instructions", true,
            "TD grace period instruction integration of read and update omnichannel apis(use case 8)"),
    TD_SELF_SERVICE_ACCOUNT_CLOSURE("td_self_service_account_closure", true,
            "TD Self-service account closure(use case 10)"),
    TD_TERM_SUMMARY_TIMELINE("td_term_summary_timeline", true,
            "TD summary timeline component & TD instruction api update(use case 13 & 14)"),
    TRANSACTION_FOREIGN_CURRENCY("transaction_foreign_currency", true, "show transaction foreign_currency"),
    API_EMAIL_VALIDATION("api_email_validation", true, "use api to check email validation in the create login screen"),
    TAGGING("tagging", true, "show tag in transaction and payment"),
    /**
     * Ships off; it is a single toggle with no paired entry in this list.
     */
    TAM_USE_V4("tam_use_v4", false),
    TERM_DEPOSIT_MIN_AMOUNT("term_deposit_min_amount", true, "true: enable minimum amount check; false: we don't " +
            "enable that and user can enter any amount"),
    TFN_UPDATE("tfn_update", true, "true: enable tfn update feature, false: disable tfn update feature"),
    /**
     * The note gives this key priority over "tfn_update", but the store holds the two keys
     * independently and applies no precedence. Whichever code reads both has to resolve the order
     * itself.
     */
    TFN_UPDATE_BSA_INDIVIDUAL("tfn_update_bsa_individual", true, "enable TFN update for BSA individual extending TFN_UPDATE and this will have higher priority over tfn_update"),
    /**
     * The keys of the first two entries here are the ones toMfaFeatureFlag hands to
     * MfaFeatureFlag. Renaming either key changes what that wrapper receives. The NTB entry is not
     * passed there. All three ship off.
     */
    THREE_FA_ENABLED("three_fa_enabled", false, "enable three fa biometrics"),
    THREE_FA_DEREGISTRATION_ENABLED("three_fa_deregistration_enabled", false, "enable three fa de-registration"),
    NTB_THREE_FA_ENABLED("ntb_three_fa_enabled", false, "enable three fa biometrics for NTB"),
    THIRD_PARTY_AUTHORITY("third_party_authority", true, "Enable the Third party authority feature"),
    /**
     * This is stored as "transactions_endpoint_v4", and TRANSACTION_V5 below is a separate key
     * whose note maps true to v5 and false to v4. The two are not tied together here.
     */
    TRANSACTION_API_TOKEN_PAGINATION("transactions_endpoint_v4", true),
    /**
     * Ships off, unlike most transaction entries around it.
     */
    TRANSACTION_SYNC("transaction_sync", false, "enable the sync transaction implementation which quickly shows the timestamp in the transaction details page"),
    TRANSACTION_DETAILS_CONTACT_MERCHANT("transaction_details_contact_merchant", true),
    TRANSACTION_V5("transactions_v5", true, "Transaction pagination api version. true: v5 false:v4"),
    TRANSACTION_LIST_UPLIFT("txn_list_uplift", true, "Transaction list uplift"),
    TRAVEL_INSURANCE("travel_insurance", true, "Travel insurance for credit card will be shown in the dashboard"),
    TRAVEL_PLAN("travel_plan", true),
    TRAVEL_PLAN_GEOFENCING_TRIGGER("travel_plan_geofencing_trigger", true),
    /**
     * Stored as "geofence_mac_logging" and off by default, while the geofencing trigger and its
     * debug mode entries ship on.
     */
    TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS("geofence_mac_logging", false),
    TRAVEL_PLAN_GEOFENCING_TRIGGER_DEBUG_MODE("travel_plan_geofencing_trigger_debug_mode", true),
    TRAVEL_MODE("travel_mode", true),
    TRAVEL_MODE_CURRENCY_EXCHANGE_RATE("travel_mode_currency_exchange_rate", true),

    /**
     * Ships off, so "unlock_mac" reads false in a store filled from this enum.
     */
    UNLOCK_MAC("unlock_mac", false),

    /**
     * Ships off, and the base variable rate review entry ships on. By default the hard stop does
     * not apply.
     */
    VARIABLE_RATE_REVIEW_LINX_HARD_STOP("variable_rate_review_linx_hard_stop", false, "VRR hard stop to prevent VRR for LINX accounts. LINX account support to be added " +
            "later"),
    VARIABLE_RATE_REVIEW("variable_rate_review", true),

    WEALTH_ACCOUNT_SEARCH_SUPPORT("wealth_account_search_support", true, "support wealth account transactions search"),
    WEALTH_ASSET_ALLOCATION("wealth_asset_allocation", true),
    WEALTH_DETAILS("wealth_details", true),
    WEALTH_BALANCE_HISTORY("wealth_balance_history", true),
    /**
     * Of the wealth entries here, only the growth screen entry ships off.
     */
    WEALTH_DETAILS_GROWTH_SCREEN("wealth_details_growth", false),
    WEALTH_SMA("wealth_sma", true),
    WEALTH_WRAP_ASSET_BANNER("wealth_wrap_asset_banner", true),
    WHATS_NEW("whats_new", true),

    DISPLAY_ACCOUNT_NICKNAME("display_account_nickname", true),

    ENABLE_FINANCIAL_ASSISTANCE("enable_financial_assistance", true, "enable the entry point of financial assistance"),

    /**
     * This is the last constant, so it has no trailing comma. Adding an entry after it means
     * adding a comma here first.
     */
    APIGEE_X_MIGRATION("apigeex_migration", true, "true: use api2.bank.example; false: use api.bank.example")
}
