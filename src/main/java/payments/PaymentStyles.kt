package payments

/** The payments dimensions that the payee list names; each is one of the app's resources. */
object PaymentStyles {
    /** The size of a payee row's avatar. */
    @JvmField val listItemAddressBook: Int = au.com.valrevan.R.dimen.payee_list_avatar_size

    /** The elevation of a payee row's avatar. */
    @JvmField val listItemAddressBookIcon: Int = au.com.valrevan.R.dimen.payee_list_avatar_elevation
}
