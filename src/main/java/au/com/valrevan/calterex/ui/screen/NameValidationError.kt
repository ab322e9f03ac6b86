/*
 * Name validation failures, each carrying its message's string resource id.
 */
package au.com.valrevan.calterex.ui.screen

import app.menu2.IconRes

enum class NameValidationError(val errorMessageResId: Int) {
    EMPTY_NAME_ERROR(IconRes.empty_name_error),
    USED_NAME_ERROR(IconRes.used_name_error)
}
