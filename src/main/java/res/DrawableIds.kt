/*
 * Gathers drawable ids behind one object whose @JvmField fields Kotlin and Java callers both read
 * as plain static fields, each read from R when the object is first used.
 */
package res

import au.com.valrevan.R

/** The drawables that these files name; each is one of the app's R.drawable. */
object DrawableIds {
    @JvmField val appSetupSuccessImage: Int = R.drawable.app_setup_success_image
    @JvmField val currency_info: Int = R.drawable.currency_info
    @JvmField val errorIcon: Int = R.drawable.error_icon
    @JvmField val ic_login_background: Int = R.drawable.ic_login_background
    @JvmField val ic_new_login_background: Int = R.drawable.ic_new_login_background
    /**
     * ic_see_less and ic_see_more are two distinct drawables; like several fields here, they keep
     * the resource's snake case name, while others are camel case.
     */
    @JvmField val ic_see_less: Int = R.drawable.ic_see_less
    @JvmField val ic_see_more: Int = R.drawable.ic_see_more
    @JvmField val macIcon: Int = R.drawable.mac_icon
    @JvmField val macRecoveredIcon: Int = R.drawable.mac_recovered_icon
    @JvmField val phoneIcon: Int = R.drawable.phone_icon
    @JvmField val sessionIcon: Int = R.drawable.session_icon
    @JvmField val supplierDivider: Int = R.drawable.supplier_divider
}
