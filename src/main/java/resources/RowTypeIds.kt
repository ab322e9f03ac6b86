/*
 * Gives each navigation row of the menu a type id that is simply the id of that row's icon
 * drawable. The eleven drawables are all different, so the types stay distinct; giving a row an
 * icon that another row already uses would make their type ids equal.
 */
package resources

/** The icons of the menu's navigation rows, one a row type; each is the app's drawable. */
object RowTypeIds {
    @JvmField val securitySettingsTypeId: Int = au.com.valrevan.R.drawable.ic_lock_accdetails
    @JvmField val createTripTypeId: Int = au.com.valrevan.R.drawable.ic_category_travel
    @JvmField val payeesAndBillersTypeId: Int = au.com.valrevan.R.drawable.ic_payees
    @JvmField val productOffersTypeId: Int = au.com.valrevan.R.drawable.gift_card_action_icon
    @JvmField val managePayIdTypeId: Int = au.com.valrevan.R.drawable.ic_menu_payid
    @JvmField val closedAccountsTypeId: Int = au.com.valrevan.R.drawable.ic_menu_closed_accounts
    @JvmField val settingsTypeId: Int = au.com.valrevan.R.drawable.ic_help_sheet_settings
    @JvmField val helpSupportTypeId: Int = au.com.valrevan.R.drawable.ic_help_and_support
    @JvmField val whatsNewTypeId: Int = au.com.valrevan.R.drawable.ic_whats_new
    @JvmField val logoutTypeId: Int = au.com.valrevan.R.drawable.ic_exit_application
    @JvmField val manageUserAccountsTypeId: Int = au.com.valrevan.R.drawable.ic_menu_manage_user_accounts
}
