/*
 * Declares how a screen opens a chat tied to its context: the caller passes dorveno properties,
 * may skip the business-hour check, and tags the call with the entry point it came from. Both
 * extra parameters have defaults, so a bare call keeps the business-hour check and reports
 * NOT_SET.
 */
package app.chat4

import au.com.valrevan.chat.model.DorveNoProperties

interface ChatLauncher {

    enum class ChatEntryPoint {
        /**
         * Default entry point when the caller names none.
         */
        NOT_SET,
        UPDATE_ADDRESS_ALERT_ERROR,
        UPDATE_CONTACT_ADDRESS,
        UPDATE_CONTACT_ADDRESS_ERROR,
        REQUEST_CARD_DAMAGED_UNHAPPY_FLOW_10,
        REQUEST_CARD_DAMAGED_UNHAPPY_FLOW_11,
        REQUEST_CARD_DAMAGED_UNHAPPY_FLOW_11_1,
        REQUEST_CARD_DAMAGED_OTHER_OR_ADDR_IRRG,
        REQUEST_CARD_CREDIT_CARD_ACCT_ACH,
        REQUEST_CARD_FOREIGN_ADDRESS,
        REQUEST_CARD_DECREASE_CREDIT_LIMIT,
        UPDATE_GRACE_INSTRUCTIONS_CONTACT_US,
        DEFAULT_CLOSE_ACCOUNT,
        CLOSE_ACCOUNT_INELIGIBLE,
        UPDATE_TAX_DETAILS_CONTACT_US,
        TRANSACTION_DETAILS_PAYMENT_DELAYED,
        HOME_LOAN_MANAGE_DIRECT_DEBITS,
        HOME_LOAN_VARIABLE_RATE_REVIEW,
        OPEN_TRANSACTION_AND_SAVINGS_ACCOUNTS_INELIGIBLE_ERROR,
        PAYMENT_DELAYED,
        CLOSE_TD_ACCOUNT_BEFORE_MATURITY,
        FINANCIAL_ASSISTANCE,
        UPDATE_PIN_ERROR,
    }

    fun startContextualChat(
        dorveNoProperties: DorveNoProperties,
        skipBusinessHourCheck: Boolean = false,
        by: ChatEntryPoint = ChatEntryPoint.NOT_SET,
    )
}
