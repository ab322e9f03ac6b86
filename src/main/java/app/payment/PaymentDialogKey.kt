/*
 * Enumerates the string keys for payment dialog content, grouped by prefix into transaction
 * details entries and confirm-payment delay entries. Each key is its constant's name in lowercase,
 * for example TRANSACTION_DETAILS_AMOUNT maps to transaction_details_amount. Looking up a constant
 * from a key means scanning values().
 */
package app.payment

enum class PaymentDialogKey(val key: String) {
    TRANSACTION_DETAILS_AMOUNT("transaction_details_amount"),
    TRANSACTION_DETAILS_TITLE("transaction_details_title"),
    TRANSACTION_DETAILS_SUBTITLE_MERCHANT("transaction_details_subtitle_merchant"),
    TRANSACTION_DETAILS_SUBTITLE_INSTITUTION("transaction_details_subtitle_institution"),
    TRANSACTION_DETAILS_SUBTITLE_BSB_BILLER("transaction_details_subtitle_bsb_biller"),
    TRANSACTION_DETAILS_SUBTITLE_ACCOUNT_REF_NO("transaction_details_subtitle_account_ref_no"),
    /**
     * Delay content comes in general forms and in variants suffixed FOR_NEW_PAYEE, plus numbered
     * bullet keys.
     */
    CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_MORE("confirm_payment_dialog_delay_content_more"),
    CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_BULLET("confirm_payment_dialog_delay_content_bullet"),
    CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_BULLET1("confirm_payment_dialog_delay_content_bullet1"),
    CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_BULLET2("confirm_payment_dialog_delay_content_bullet2"),
    CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_BULLET3("confirm_payment_dialog_delay_content_bullet3"),
    CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT("confirm_payment_dialog_delay_content"),
    CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_FOR_NEW_PAYEE("confirm_payment_dialog_delay_content_for_new_payee"),
    CONFIRM_PAYMENT_DIALOG_DELAY_CONTENT_MORE_FOR_NEW_PAYEE("confirm_payment_dialog_delay_content_more_for_new_payee"),
    CONFIRM_PAYMENT_DIALOG_DELAY_HEADER("confirm_payment_dialog_delay_header"),

    /**
     * The lone semicolon ends the constant list, so members could follow without changing the
     * entries.
     */
    ;
}
