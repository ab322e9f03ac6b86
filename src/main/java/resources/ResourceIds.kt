/*
 * Holds the string ids of the profile, address, crop, email, help centre, live chat and phone
 * update screens as static Int fields whose names match the resource names exactly, including the
 * capitalised DirectorDetailsTitle and the snake-case email and mailing ones. Being val rather
 * than const val, they are set when the object loads and are not compile-time constants for Java.
 */
package resources

/** The strings that these files name; each is the app's resource of the same name. */
object ResourceIds {
    @JvmField val DirectorDetailsSubtitle: Int = au.com.valrevan.R.string.DirectorDetailsSubtitle
    @JvmField val DirectorDetailsTitle: Int = au.com.valrevan.R.string.DirectorDetailsTitle
    @JvmField val MandatoryInformation: Int = au.com.valrevan.R.string.MandatoryInformation
    @JvmField val SummaryPerson: Int = au.com.valrevan.R.string.SummaryPerson
    @JvmField val acknowledgeButton: Int = au.com.valrevan.R.string.acknowledgeButton
    @JvmField val addressUpdateInfo: Int = au.com.valrevan.R.string.addressUpdateInfo
    @JvmField val changeAddressButton: Int = au.com.valrevan.R.string.changeAddressButton
    @JvmField val changeAddressTitle: Int = au.com.valrevan.R.string.changeAddressTitle
    @JvmField val cropImageTitle: Int = au.com.valrevan.R.string.cropImageTitle
    /**
     * Despite its name this is an R.string id, not a drawable, so it belongs in string lookups;
     * DrawableRes and FeatureStringIds hold the icon drawables.
     */
    @JvmField val defaultIcon: Int = au.com.valrevan.R.string.defaultIcon
    @JvmField val editAccountDescription: Int = au.com.valrevan.R.string.editAccountDescription
    @JvmField val editFieldDescription: Int = au.com.valrevan.R.string.editFieldDescription
    @JvmField val editableAddressesHeader: Int = au.com.valrevan.R.string.editableAddressesHeader
    @JvmField val email_profile_email_error_message: Int = au.com.valrevan.R.string.email_profile_email_error_message
    @JvmField val email_profile_email_error_title: Int = au.com.valrevan.R.string.email_profile_email_error_title
    /**
     * The read-only titles come in account and facility pairs, for email here and for mailing
     * below; a wording change has to be made in each string of the pair.
     */
    @JvmField val email_read_only_account_title: Int = au.com.valrevan.R.string.email_read_only_account_title
    @JvmField val email_read_only_facility_title: Int = au.com.valrevan.R.string.email_read_only_facility_title
    @JvmField val helpCentreButton: Int = au.com.valrevan.R.string.helpCentreButton
    @JvmField val helpCentreTitle: Int = au.com.valrevan.R.string.helpCentreTitle
    /**
     * homeAddressUpdateInfo and addressUpdateInfo are separate strings.
     */
    @JvmField val homeAddressUpdateInfo: Int = au.com.valrevan.R.string.homeAddressUpdateInfo
    /**
     * liveChatButton, liveChatHours and liveChatTitle are three strings, not one formatted text.
     */
    @JvmField val liveChatButton: Int = au.com.valrevan.R.string.liveChatButton
    @JvmField val liveChatHours: Int = au.com.valrevan.R.string.liveChatHours
    @JvmField val liveChatTitle: Int = au.com.valrevan.R.string.liveChatTitle
    @JvmField val mailing_change_address_form_title: Int = au.com.valrevan.R.string.mailing_change_address_form_title
    @JvmField val mailing_read_only_account_title: Int = au.com.valrevan.R.string.mailing_read_only_account_title
    @JvmField val mailing_read_only_facility_title: Int = au.com.valrevan.R.string.mailing_read_only_facility_title
    @JvmField val readOnlyAddressesHeader: Int = au.com.valrevan.R.string.readOnlyAddressesHeader
    @JvmField val retryLabel: Int = au.com.valrevan.R.string.retryLabel
    @JvmField val update_phone_acknowledgement_message: Int = au.com.valrevan.R.string.update_phone_acknowledgement_message
    @JvmField val dialog_confirm: Int = au.com.valrevan.R.string.dialog_confirm
}
