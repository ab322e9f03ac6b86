package app.constants

/** The payee picker's strings; each is the app's string resource of the same name. */
object StringIds {
    /** The title of the paying-from account card; %1$s is the account's name. */
    @JvmField val fromAccountCardTitle: Int = au.com.valrevan.R.string.from_account_card_title
    @JvmField val payeeSearchHeader: Int = au.com.valrevan.R.string.payee_search_header
    @JvmField val nominatedAccountsHeader: Int = au.com.valrevan.R.string.csc_payments_personal_accounts
    @JvmField val payeesHeader: Int = au.com.valrevan.R.string.csc_payments_payees
    @JvmField val noPayeesMessage: Int = au.com.valrevan.R.string.no_payees_message
    @JvmField val payeeSelectorButtonTitle: Int = au.com.valrevan.R.string.payee_selector_button_title
}
