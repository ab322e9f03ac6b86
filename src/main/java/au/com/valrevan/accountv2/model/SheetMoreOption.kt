/*
 * Lists the options in an account's more-options sheet, pairing each with an integer value and the
 * string reported as its analytics event. Values are unique but not contiguous: they run from 1 to
 * 15, then from 20 to 31.
 */
package au.com.valrevan.accountv2.model

/**
 * key/value for more options
 */
enum class SheetMoreOption(val value: Int, val analyticsEvent: String) {
    PAY_SOMEONE(1, "Pay from this account"),
    MAKE_TRANSFER(2, "Transfer between accounts"),
    VIEW_STATEMENTS(3, "View account statements"),
    SHARE_ACCOUNT(4, "Copy account number"),
    VIEW_ACCOUNT_DETAILS(5, "View account details"),
    VIEW_REPORTS(6, "View account reports"),
    TEMPORARILY_LOCK_CARD(7, "lock_card"),
    UNLOCK_CARD(8, "unlock_card"),
    ACTIVATE_CARD(9, "Activate card"),
    UPDATE_MY_PIN(10, "update_pin"),
    ADD_TO_GOOGLE_PAY(11, "add_google_pay"),
    CONTACT_SUPPORT(12, "support"),
    VIEW_REWARDS(13, "View reward points"),
    REDEEM_GIFT_CARDS(14, "Redeem gift cards"),
    VIEW_GIFT_CARDS(15, "View my gift cards"),
    VIEW_AUDIT_REPORT(20, "view_audit_reports"),
    OPEN_SAVINGS_ACCOUNT(21, "Open a savings account"),
    OPEN_OFFSET_ACCOUNT(22, "Open an offset account"),
    SETUP_MANAGE_DIRECT_DEBIT(23, "manage_direct_debit"),
    CLOSE_ACCOUNT(24, "Close account"),
    UPDATE_MATURITY_INSTRUCTIONS(25, "Update maturity instructions"),
    MANAGE_CARD(26, "Manage card"),
    VIEW_ACCOUNT_BREAKDOWN(27, "View account breakdown"),
    PROVIDE_TAX_DETAILS(28, "Provide tax details"),
    MANAGE_TAX_DETAILS(29, "Manage tax details"),
    MANAGE_HOME_LOAN(30, "Manage home loan"),
    /**
     * Uses the same analytics string as VIEW_ACCOUNT_DETAILS, so the event alone does not tell the
     * two apart.
     */
    VIEW_ACCOUNT_AND_INTEREST_DETAILS(31, "View account details");

    companion object {
        /**
         * Searches values() in order and returns null when nothing matches, e.g. fromInt(24) gives
         * CLOSE_ACCOUNT and fromInt(16) gives null.
         */
        fun fromInt(value: Int): SheetMoreOption? {
            return values().firstOrNull { it.value == value }
        }
    }
}
