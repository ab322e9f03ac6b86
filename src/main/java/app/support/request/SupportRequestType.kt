/*
 * Closed set of support request kinds, each carrying a human-readable label.
 */
package app.support.request

/**
 * The label is free text, not derived from the constant name; for example, UPDATE_PIN_ERROR
 * carries "Can't update pin". Renaming a constant leaves its label unchanged.
 */
enum class SupportRequestType(val label: String) {
    REVIEW_MY_RATE_NOT_ELIGIBLE("Review my rate user not eligible"),
    MANAGE_DIRECT_DEBIT_CONTACT_US("Manage direct debits contact us"),
    UPDATE_CONTACT_ADDRESS("Profile update address"),
    CARD_DECREASE_LIMIT("Card credit limit decrease"),
    CARD_REPLACEMENT("Card replace"),
    CARD_REPLACEMENT_LOT_STOLEN("Card replace report lost or stolen"),
    CARD_REPLACEMENT_DAMAGED("Card replace damaged"),
    SAVINGS_OPEN_TFN("Account opening savings"),
    CLOSE_TRANSACTION_ACCT("Close account transaction account"),
    CLOSE_SAVINGS_ACCT("Close account savings account"),
    CLOSE_OFFSET_ACCT("Close account offset account"),
    CLOSE_BSA_ACCT("Close account bsa"),
    CLOSE_MORTGAGE_ACCT("Close account mortgage account"),
    CLOSE_CREDITCARD("Close account credit card"),
    UPDATE_PIN_ERROR("Can't update pin");
}
