/*
 * Keeps layout ids as @JvmField static fields, so Kotlin and Java callers pass them straight to
 * inflate or setContentView without importing R.
 */
package res

import au.com.valrevan.R

/** The layouts that these files inflate; each is the app's R.layout of the name in snake case. */
object LayoutIds {
    /**
     * This object is separate from Layouts in the same package and from resource.LayoutIds, so the
     * import decides which fields a file can reach; field names mix camel case and the resources'
     * own snake case, but each maps to exactly one R.layout.
     */
    @JvmField val accountRecovery: Int = R.layout.account_recovery
    @JvmField val activityCdrConsentInfo: Int = R.layout.activity_cdr_consent_info
    @JvmField val fragment_setup_two_fa: Int = R.layout.fragment_setup_two_fa
    @JvmField val fragment_two_fa_start: Int = R.layout.fragment_two_fa_start
    @JvmField val itemCdrSharedDataHistory: Int = R.layout.item_cdr_shared_data_history
    @JvmField val itemSearchBar: Int = R.layout.item_search_bar
    @JvmField val itemSeeMoreCategory: Int = R.layout.item_see_more_category
    @JvmField val itemSupplierCards: Int = R.layout.item_supplier_cards
    @JvmField val itemSupplierProduct: Int = R.layout.item_supplier_product
    @JvmField val item_security_settings: Int = R.layout.item_security_settings
    @JvmField val item_trusted_browser_details: Int = R.layout.item_trusted_browser_details
    @JvmField val item_trusted_browser_details_header: Int = R.layout.item_trusted_browser_details_header
    @JvmField val item_trusted_browsers_summary: Int = R.layout.item_trusted_browsers_summary
    /**
     * keypadOutline and keypadStandard are two distinct keypad layouts with no shared parent here,
     * so choosing between them is up to the caller.
     */
    @JvmField val keypadOutline: Int = R.layout.keypad_outline
    @JvmField val keypadStandard: Int = R.layout.keypad_standard
    @JvmField val loginActivity: Int = R.layout.login_activity
    @JvmField val support: Int = R.layout.support
    @JvmField val two_fa_question_spinner_content: Int = R.layout.two_fa_question_spinner_content
    @JvmField val two_fa_question_spinner_dropdown: Int = R.layout.two_fa_question_spinner_dropdown
    @JvmField val two_fa_register_mobile_fragment: Int = R.layout.two_fa_register_mobile_fragment
    @JvmField val two_fa_register_question_fragment: Int = R.layout.two_fa_register_question_fragment
    @JvmField val viewFilterSelected: Int = R.layout.view_filter_selected
    @JvmField val viewSmsCode: Int = R.layout.view_sms_code
    @JvmField val visualStatusView: Int = R.layout.visual_status_view
}
