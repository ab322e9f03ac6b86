package payments

/** The payments strings that the payee list names; each is the app's string of the same name. */
object Strings {
    @JvmField val csc_payments_addressbook_favourites_header: Int = au.com.valrevan.R.string.csc_payments_addressbook_favourites_header
    @JvmField val csc_payments_payees: Int = au.com.valrevan.R.string.csc_payments_payees
    @JvmField val csc_payments_personal_accounts: Int = au.com.valrevan.R.string.csc_payments_personal_accounts
}
