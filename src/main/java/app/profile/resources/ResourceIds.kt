package app.profile.resources

/**
 * The title of the address search screen for each address type; each is the app's string of the
 * profile's address editor ("account" gives the mailing address, "home" the home address).
 */
object ResourceIds {
    @JvmField val mailingAddress: Int = au.com.valrevan.R.string.mailing_address_title
    @JvmField val homeAddress: Int = au.com.valrevan.R.string.address_title
}
