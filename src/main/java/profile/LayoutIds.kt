package profile

import au.com.valrevan.R

/** Layouts of the profile screen and its dialogs. */
object LayoutIds {
    @JvmField val activity_profile: Int = R.layout.activity_profile
    @JvmField val dialog_username: Int = R.layout.dialog_username
    @JvmField val dialog_field_error: Int = R.layout.dialog_field_error
}
