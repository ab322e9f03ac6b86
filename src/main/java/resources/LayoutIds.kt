/*
 * Collects the ids of the layouts inflated by the profile, address, crop, spinner, shared-data,
 * trip and phone update screens as static Int fields. Most Kotlin names are the snake-case
 * resource name in camel case, for example itemEditTextInputImpact for
 * item_edit_text_input_impact; a few keep the resource spelling, and BASE_GROUP_ITEM is upper
 * case.
 */
package resources

import au.com.valrevan.R

/** The layouts that these files inflate; each is the app's R.layout of the name in snake case. */
object LayoutIds {
    @JvmField val BASE_GROUP_ITEM: Int = R.layout.base_group_item
    @JvmField val activityEditAddress: Int = R.layout.activity_edit_address
    @JvmField val activityImageCrop: Int = R.layout.activity_image_crop
    @JvmField val addressUpdatedDialog: Int = R.layout.address_updated_dialog
    @JvmField val dialogAlert: Int = R.layout.dialog_alert
    @JvmField val dialogInfo: Int = R.layout.dialog_info
    @JvmField val fragmentMac: Int = R.layout.fragment_mac
    @JvmField val fragmentPassword: Int = R.layout.fragment_password
    @JvmField val fragmentUsername: Int = R.layout.fragment_username
    /**
     * This, summary_view, activity_update_phone and dialog_update_phone_acknowledgement keep snake
     * case, so a search by camel case will miss them.
     */
    @JvmField val fragment_two_fa_success: Int = R.layout.fragment_two_fa_success
    /**
     * The four itemCdrShared layouts are separate files; an id changed in one of them stays as it
     * was in the others.
     */
    @JvmField val itemCdrSharedFooter: Int = R.layout.item_cdr_shared_footer
    @JvmField val itemCdrSharedInfo: Int = R.layout.item_cdr_shared_info
    @JvmField val itemCdrSharedInfoHeader: Int = R.layout.item_cdr_shared_info_header
    @JvmField val itemCdrSharedInfoNothingToSee: Int = R.layout.item_cdr_shared_info_nothing_to_see
    @JvmField val itemDropDownImpact: Int = R.layout.item_drop_down_impact
    @JvmField val itemEditImpact: Int = R.layout.item_edit_impact
    @JvmField val itemEditTextInputImpact: Int = R.layout.item_edit_text_input_impact
    @JvmField val itemNominatedAccount: Int = R.layout.item_nominated_account
    @JvmField val itemPayeeHeader: Int = R.layout.item_payee_header
    @JvmField val itemReportAccount: Int = R.layout.item_report_account
    @JvmField val itemSmallTextImpact: Int = R.layout.item_small_text_impact
    /**
     * itemSpinner and itemSpinnerHint are two distinct layouts, so changing the look of ordinary
     * rows in item_spinner leaves the hint layout untouched.
     */
    @JvmField val itemSpinner: Int = R.layout.item_spinner
    @JvmField val itemSpinnerHint: Int = R.layout.item_spinner_hint
    @JvmField val profileAccountEmailToggle: Int = R.layout.profile_account_email_toggle
    @JvmField val profileFacilityAccount: Int = R.layout.profile_facility_account
    @JvmField val profileFacilityEdit: Int = R.layout.profile_facility_edit
    @JvmField val profileFacilityHeaderToggle: Int = R.layout.profile_facility_header_toggle
    @JvmField val profileHeader: Int = R.layout.profile_header
    @JvmField val profileKeyValue: Int = R.layout.profile_key_value
    @JvmField val summary_view: Int = R.layout.summary_view
    @JvmField val tripSelectCountryIndex: Int = R.layout.trip_select_country_index
    @JvmField val tripSummary: Int = R.layout.trip_summary
    @JvmField val activity_update_phone: Int = R.layout.activity_update_phone
    @JvmField val dialog_update_phone_acknowledgement: Int = R.layout.dialog_update_phone_acknowledgement
}
