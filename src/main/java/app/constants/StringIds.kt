package app.constants

/** The payee and transfer pickers' strings; each is the app's string resource of the same name. */
object StringIds {
    /** The title of the paying-from account card; %1$s is the account's name. */
    @JvmField val fromAccountCardTitle: Int = au.com.valrevan.R.string.from_account_card_title
    @JvmField val payeeSearchHeader: Int = au.com.valrevan.R.string.payee_search_header
    @JvmField val nominatedAccountsHeader: Int = au.com.valrevan.R.string.csc_payments_personal_accounts
    @JvmField val payeesHeader: Int = au.com.valrevan.R.string.csc_payments_payees
    @JvmField val noPayeesMessage: Int = au.com.valrevan.R.string.no_payees_message
    @JvmField val payeeSelectorButtonTitle: Int = au.com.valrevan.R.string.payee_selector_button_title

    /** The transfer account search. */
    @JvmField val toAccountCardTitle: Int = au.com.valrevan.R.string.to_account_card_title
    @JvmField val transferSearchHeader: Int = au.com.valrevan.R.string.transfer_search_header
    /** Follows an account row's available amount. */
    @JvmField val accountRowAmountSuffix: Int = au.com.valrevan.R.string.account_row_amount_suffix
    /** An account row's description when it has no amount. */
    @JvmField val accountRowFallbackDescription: Int = au.com.valrevan.R.string.account_row_fallback_description
}
