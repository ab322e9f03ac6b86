/*
 * Holds a fixed, ordered array of configuration key strings and an enum that maps three detection
 * modes to lowercase text values.
 */
package accountutil

object RemoteConfigKeys {

    /**
     * The array has 54 entries but only 52 distinct keys, because "rtpfc_delay_template" and
     * "cdr_term_deposit_version" each appear twice, so anything that counts or iterates the
     * entries sees both of them twice.
     */
    val configKeys = arrayOf(
        "budgets_suggestions_blacklist",
        "card_message_time_to_live",
        "app_force_upgrade",
        "open_savings_account",
        "widget_products_map",
        "widgets_mobile",
        "disclaimers",
        "dual_auth_signature_types",
        "suppliers_list",
        "linx_outgoing_bsb",
        "attachment_maximum_size_kb",
        "multi_select_config",
        "npp_white_list",
        "parallel_load_get_account",
        "payment_feedback_trigger",
        "prompt_authenticator_frequency",
        "redeem_rewards_one_day",
        "security_alert_type",
        "mbo_pending_activity_challenge_method",
        "ao_pending_activity_challenge_method",
        "travel_mode_footer",
        "travel_plan_geofence_trigger_list",
        "travel_mode_title_format",
        "travel_plan_article_list",
        "two_fa_exempt_default_daily_limit",
        "wallpaper",
        "repayment_config",
        "excess_offset_funds_polling_config",
        "card_replacement_config",
        "auto_search_debounce_time",
        "cash_flow_date_range",
        "qr_code_domain",
        "registration_max_biometric_retries",
        "miaw_christmas_break",
        "travel_mode_exclude_region",
        "advance_search_date_range",
        "rtpfc_delay_template",
        "cdr_term_deposit_version",
        "rtpfc_delay_template",
        "three_fa_max_retries",
        "three_fa_retry_delay_millis",
        "cdr_term_deposit_version",
        "miaw_available_hours",
        "miaw_public_holidays",
        "miaw_conversation_flow_limit",
        "miaw_conversation_force_refresh",
        "miaw_conversation_pagination_limit",
        "miaw_unread_message_destination",
        "miaw_clear_storage_when_chat_ended",
        "miaw_jwt_token_max_retry_attempts",
        "miaw_jwt_token_error_delay",
        "q_polling_interval",
        "q_initial_polling_timeout",
        "q_retry_polling_timeout",
    )

    /**
     * Each mode's text is lowercase while its constant name is uppercase, so reading a mode from
     * text means matching against value, not calling valueOf.
     */
    enum class DetectionMode(val value:String) {
        NONE("none"),
        DETECT("detect"),
        BLOCK("block")
    }
}
