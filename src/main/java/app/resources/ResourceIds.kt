package app.resources

/** The strings that the profile presenters name; each is the app's resource of the given name. */
object ResourceIds {
    @JvmField val COUNTRY_PICKER: Int = au.com.valrevan.R.string.country_picker_title
}
