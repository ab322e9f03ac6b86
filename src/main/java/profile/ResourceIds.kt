/*
 * Holds the profile screen's string resource ids as static @JvmField fields, each equal to the
 * R.string entry of the same name. These are ids to be resolved, not the text.
 */
package profile

import au.com.valrevan.R

/** Strings of the profile screen and its dialogs. */
object ResourceIds {
    @JvmField val profile_title: Int = R.string.profile_title
    @JvmField val username_positive_action: Int = R.string.username_positive_action
    @JvmField val username_negative_action: Int = R.string.username_negative_action
    @JvmField val field_error_message: Int = R.string.field_error_message
    @JvmField val support_phone_number: Int = R.string.support_phone_number
    @JvmField val call_action: Int = R.string.call_action
    @JvmField val cancel_action: Int = R.string.cancel_action
}
