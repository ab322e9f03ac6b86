package accountdetails

/** The strings that the account details rows name; each is the app's string of that name. */
object AccountDetailsStrings {
    @JvmField val accountNameLabel: Int = au.com.valrevan.R.string.accountNameLabel
}
