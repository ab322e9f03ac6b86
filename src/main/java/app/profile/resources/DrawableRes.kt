package app.profile.resources

/**
 * The image of the address search screen for each address type; each is the drawable the
 * profile's address editor shows for that type.
 */
object DrawableRes {
    @JvmField val mailingAddress: Int = au.com.valrevan.R.drawable.ic_address
    @JvmField val homeAddress: Int = au.com.valrevan.R.drawable.ic_hint
}
