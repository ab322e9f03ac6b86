package phonenumber

import au.com.valrevan.R

/** The strings of the phone number screen, under the names the screen reads them by. */
object AccountApplicationMapper {
    /** The country label: the flag, then the dial code. */
    @JvmField val countryDialCodeLabel: Int = R.string.country_dial_code_label

    /** What the phone number field is read out as, with the field's title. */
    @JvmField val phoneFieldDescription: Int = R.string.phone_field_description

    @JvmField val doneButtonLabel: Int = R.string.done_button_label
}
