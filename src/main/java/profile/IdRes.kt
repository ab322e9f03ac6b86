/*
 * Holds the profile screen's view ids as @JvmField constants, so Java reads them as plain static
 * fields rather than through getters. Each value is the R.id entry of the same name.
 */
package profile

import au.com.valrevan.R

/** View ids of the profile screen (activity_profile) and its dialogs. */
object IdRes {
    @JvmField val profile_recycler_view: Int = R.id.profile_recycler_view
    @JvmField val app_bar_layout: Int = R.id.app_bar_layout
    @JvmField val progress_view: Int = R.id.progress_view
    @JvmField val profile_image: Int = R.id.profile_image
    @JvmField val profile_name: Int = R.id.profile_name
    @JvmField val change_photo: Int = R.id.change_photo
    @JvmField val profile_email: Int = R.id.profile_email
    @JvmField val username_input: Int = R.id.username_input
    @JvmField val dialog_message: Int = R.id.dialog_message
}
