package app.resources.ids3

/** The strings that the trip planner's presenters name; each is the app's resource it stands for. */
object ResourceIds {
    /** Title of the country list the contact step shows for the phone number's region. */
    @JvmField val countryPickerTitle: Int = au.com.valrevan.R.string.country_picker_title
}
