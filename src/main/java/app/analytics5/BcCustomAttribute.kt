/*
 * Names the user-interface elements that Android views and Compose modifiers can be tagged with:
 * each constant carries one string, read through getValue, and Modifier.meltaTecModifier and
 * MeltaTecSdk.attachView hand the constant to the current MeltaTecWorker. For every constant
 * except the last three, the string is identical to the constant's own name, including its casing.
 * The three task tabs carry hyphenated strings instead, so name and getValue differ for them. The
 * enum holds no other state, so adding an element needs only a new constant with its string.
 */
package app.analytics5

/**
 * value is fixed per constant when the constant is created and never changes afterwards; being
 * private, it can be read from outside only through getValue().
 */
enum class BcCustomAttribute(private val value: String) {
    /**
     * These first three have no screen part in their names, unlike screen-specific constants such
     * as bc_payments_next_button or bc_schedule_payments_next_button. Each is a separate constant
     * with its own string, so the same kind of control on different screens is told apart only by
     * which constant it is tagged with.
     */
    bc_done_button("bc_done_button"),
    bc_update_button("bc_update_button"),
    bc_next_button("bc_next_button"),
    bc_login_username_textfield("bc_login_username_textfield"),
    bc_login_add_username_textfield("bc_login_add_username_textfield"),
    bc_login_password_textfield("bc_login_password_textfield"),
    bc_login_add_password_textfield("bc_login_add_password_textfield"),
    bc_login_button("bc_login_button"),
    bc_login_add_login_button("bc_login_add_login_button"),
    bc_login_forgot_button("bc_login_forgot_button"),
    bc_login_add_forgot_button("bc_login_add_forgot_button"),
    bc_onboarding_mfa_verification_next_button("bc_onboarding_mfa_verification_next_button"),
    bc_onboarding_permission_use_button("bc_onboarding_permission_use_button"),
    bc_onboarding_permission_skip_button("bc_onboarding_permission_skip_button"),
    bc_onboarding_biometric_use_button("bc_onboarding_biometric_use_button"),
    bc_onboarding_biometric_skip_button("bc_onboarding_biometric_skip_button"),
    bc_onboarding_mfa_verification_success_done_button("bc_onboarding_mfa_verification_success_done_button"),
    bc_login_pin_entry_reset_app_button("bc_login_pin_entry_reset_app_button"),
    bc_quickview_accounts_done_button("bc_quickview_accounts_done_button"),
    bc_quickview_accounts_use_checkbox("bc_quickview_accounts_use_checkbox"),
    bc_accounts_logout_seek_bar("bc_accounts_logout_seek_bar"),
    bc_accounts_logout_button("bc_accounts_logout_button"),
    bc_payid_register_confirm_button("bc_payid_register_confirm_button"),
    bc_payid_register_iagree_button("bc_payid_register_iagree_button"),
    bc_payid_register_next_button("bc_payid_register_next_button"),
    bc_payid_register_success_manage_button("bc_payid_register_success_manage_button"),
    bc_payid_transfer_confirm_button("bc_payid_transfer_confirm_button"),
    bc_payid_transfer_success_manage_button("bc_payid_transfer_success_manage_button"),
    bc_payments_search_textfield("bc_payments_search_textfield"),
    bc_payments_paying_to_add_payee_button("bc_payments_paying_to_add_payee_button"),
    bc_payment_amount_textfield("bc_payment_amount_textfield"),
    bc_payment_description_textview("bc_payment_description_textview"),
    bc_payment_attach_button("bc_payment_attach_button"),
    bc_payments_next_button("bc_payments_next_button"),
    bc_payment_hide_insights_switch_button("bc_payment_hide_insights_switch_button"),
    bc_payment_tax_switch_button("bc_payment_tax_switch_button"),
    bc_payment_attachment_remove_button("bc_payment_attachment_remove_button"),
    bc_payments_tag_textfield("bc_payments_tag_textfield"),
    /**
     * The string keeps the constant's exact casing, so this one ends in textView with a capital V,
     * and bc_manage_HL_button below keeps its capitals; a case-sensitive comparison against an
     * all-lower-case form would not match.
     */
    bc_payments_notes_reference_textView("bc_payments_notes_reference_textView"),
    bc_payment_pay_button("bc_payment_pay_button"),
    bc_payment_done_button("bc_payment_done_button"),
    bc_log_out_button("bc_log_out_button"),
    bc_mfa_goto_auth_open_button("bc_mfa_goto_auth_open_button"),
    bc_mfa_goto_auth_cancel_button("bc_mfa_goto_auth_cancel_button"),
    bc_payment_use_button("bc_payment_use_button"),
    bc_payment_delete_button("bc_payment_delete_button"),
    bc_payment_cancel_button("bc_payment_cancel_button"),
    bc_payment_save_new_type_switch("bc_payment_save_new_type_switch"),
    bc_payment_favourite_switch_button("bc_payment_favourite_switch_button"),
    bc_payment_payid_from_contacts_icon("bc_payment_payid_from_contacts_icon"),
    bc_payment_bsb_textfield("bc_payment_bsb_textfield"),
    bc_payment_account_number_textfield("bc_payment_account_number_textfield"),
    bc_payment_account_name_textfield("bc_payment_account_name_textfield"),
    bc_payment_biller_code_textfield("bc_payment_biller_code_textfield"),
    bc_payment_biller_ref_number_textfield("bc_payment_biller_ref_number_textfield"),
    bc_payment_nickname_textfield("bc_payment_nickname_textfield"),
    bc_payment_payid_textfield("bc_payment_payid_textfield"),
    bc_payment_new_scheduled_button("bc_payment_new_scheduled_button"),
    bc_payment_scheduled_update_approve_button("bc_payment_scheduled_update_approve_button"),
    bc_payment_scheduled_delete_button("bc_payment_scheduled_delete_button"),
    bc_schedule_payment_amount_textfield("bc_schedule_payment_amount_textfield"),
    bc_schedule_payments_next_button("bc_schedule_payments_next_button"),
    bc_payment_confirm_button("bc_payment_confirm_button"),
    bc_schedule_payment_done_button("bc_schedule_payment_done_button"),
    bc_notification_review_button("bc_notification_review_button"),
    bc_marketplace_tab("bc_marketplace_tab"),
    bc_mycards_tab("bc_mycards_tab"),
    bc_archived_tab("bc_archived_tab"),
    bc_card_search_button("bc_card_search_button"),
    bc_purchase_button("bc_purchase_button"),
    bc_purchase_redeem_confirm_button("bc_purchase_redeem_confirm_button"),
    bc_mfa_confirm_button("bc_mfa_confirm_button"),
    bc_mfa_secure_code_textfield("bc_mfa_secure_code_textfield"),
    bc_mfa_secure_code_resend_button("bc_mfa_secure_code_resend_button"),
    bc_mfa_secure_code_otherway_button("bc_mfa_secure_code_otherway_button"),
    bc_purchase_view_button("bc_purchase_view_button"),
    bc_purchase_share_button("bc_purchase_share_button"),
    bc_update_address_textfield("bc_update_address_textfield"),
    bc_update_contact_details_button("bc_update_contact_details_button"),
    bc_update_email_textfield("bc_update_email_textfield"),
    bc_update_phone_textfield("bc_update_phone_textfield"),
    bc_update_password_update_button("bc_update_password_update_button"),
    bc_payid_close_confirm_button("bc_payid_close_confirm_button"),
    bc_payid_closed_goto_accts_button("bc_payid_closed_goto_accts_button"),
    bc_manage_HL_button("bc_manage_HL_button"),
    bc_mfa_resend_button("bc_mfa_resend_button"),
    bc_mfa_verify_other_button("bc_mfa_verify_other_button"),
    bc_payment_new_payee_button("bc_payment_new_payee_button"),
    bc_view_card_button("bc_view_card_button"),
    bc_copy_cardnumb_button("bc_copy_cardnumb_button"),
    bc_activate_button("bc_activate_button"),
    bc_set_pin_button("bc_set_pin_button"),
    bc_skip_set_pin_button("bc_skip_set_pin_button"),
    bc_enter_pin_to_add_profile_forgotten_pin_button("bc_enter_pin_to_add_profile_forgotten_pin_button"),

    /**
     * Blank lines only group the constants for reading. Inserting a constant anywhere before the
     * end shifts the ordinal of every later constant and their place in entries and values(),
     * while the strings from getValue stay the same.
     */
    bc_profile_settings_edit_button("bc_profile_settings_edit_button"),
    bc_edit_profile_name_textfield("bc_edit_profile_name_textfield"),
    bc_personalise_profile_name_textfield("bc_personalise_profile_name_textfield"),
    bc_edit_profile_save_button("bc_edit_profile_save_button"),
    bc_personalise_profile_next_button("bc_personalise_profile_next_button"),
    bc_edit_profile_remove_profile_button("bc_edit_profile_remove_profile_button"),
    bc_profiles_plus_button("bc_profiles_plus_button"),
    bc_profile_already_added_button("bc_profile_already_added_button"),

    bc_app_login_pin_button("bc_app_login_pin_button"),
    bc_starting_profile_add_button("bc_starting_profile_add_button"),
    bc_invalid_profile_pb_phone_number_button("bc_invalid_profile_pb_phone_number_button"),
    bc_invalid_profile_bb_phone_number_button("bc_invalid_profile_bb_phone_number_button"),

    /**
     * The pb and bb pairs here, and the pair of bc_invalid_profile_ constants above, are distinct
     * constants with distinct strings, so the two variants of each can be told apart by the string
     * alone.
     */
    bc_mac_hard_lock_pb_button("bc_mac_hard_lock_pb_button"),
    bc_mac_hard_lock_bb_button("bc_mac_hard_lock_bb_button"),
    bc_mac_soft_lock_pb_button("bc_mac_soft_lock_pb_button"),
    bc_mac_soft_lock_bb_button("bc_mac_soft_lock_bb_button"),
    bc_deregistered_profile_remove_profile_button("bc_deregistered_profile_remove_profile_button"),
    bc_app_reset_button("bc_app_reset_button"),

    /**
     * These names carry no screen part, so one constant may tag controls on several screens, and
     * its string alone does not show which screen the control was on.
     */
    bc_confirm_button("bc_confirm_button"),
    bc_cancel_button("bc_cancel_button"),
    bc_live_chat_button("bc_live_chat_button"),
    bc_register_deregister_button("bc_register_deregister_button"),
    bc_download_button("bc_download_button"),
    bc_learnmore_button("bc_learnmore_button"),
    bc_havent_received_card_button("bc_havent_received_card_button"),
    bc_report_lost_button("bc_report_lost_button"),
    bc_go_back_button("bc_go_back_button"),

    bc_payment_lookup_button("bc_payment_lookup_button"),
    bc_payment_originator_description_textview("bc_payment_originator_description_textview"),
    bc_payment_to_destination_description_textview("bc_payment_to_destination_description_textview"),
    bc_payment_approve_button("bc_payment_approve_button"),
    bc_payment_submit_button("bc_payment_submit_button"),

    bc_task_done_button("bc_task_done_button"),
    bc_task_approve_button("bc_task_approve_button"),
    bc_task_cancel_button("bc_task_cancel_button"),
    bc_task_call_button("bc_task_call_button"),
    bc_list_view_button("bc_list_view_button"),
    bc_card_view_button("bc_card_view_button"),

    /**
     * From here on the strings no longer match the names. getValue() gives to-do-tab,
     * in-progress-tab and history-tab, while name still gives bc_task_todo_tab and so on, so
     * valueOf must be given the constant name, not these strings.
     */
    bc_task_todo_tab("to-do-tab"),
    bc_task_in_progress_tab("in-progress-tab"),
    /**
     * The semicolon ends the constant list and is required because the enum declares a member
     * after it; any new constant must go before it.
     */
    bc_task_history_tab("history-tab");

    /**
     * Returns the constructor string unchanged, with no check or transformation. Constant names
     * are unique, and the hyphenated strings cannot equal any underscore name, so every string
     * differs and maps back to at most one constant.
     */
    fun getValue(): String {
        return value
    }
}
