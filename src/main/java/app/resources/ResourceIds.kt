package app.resources

/** The strings that the profile presenters name; each is the app's resource of the given name. */
object ResourceIds {
    @JvmField val COUNTRY_PICKER: Int = au.com.valrevan.R.string.country_picker_title
    @JvmField val mac_id_label: Int = au.com.valrevan.R.string.mac_id_label
    @JvmField val mac_id_message: Int = au.com.valrevan.R.string.mac_id_message
    @JvmField val mac_id_message_argument: Int = au.com.valrevan.R.string.mac_id_message_argument
    @JvmField val mailing_address_contact: Int = au.com.valrevan.R.string.mailing_address_contact
    @JvmField val mobile_phone_contact: Int = au.com.valrevan.R.string.mobile_phone_contact
    @JvmField val facility_details_title: Int = au.com.valrevan.R.string.facility_details_title
    @JvmField val account_details_title: Int = au.com.valrevan.R.string.profile_account_details_title
}
