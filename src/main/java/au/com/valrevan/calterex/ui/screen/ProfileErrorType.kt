/*
 * Names which profile operation failed, so an error event can say what went wrong.
 */
package au.com.valrevan.calterex.ui.screen

enum class ProfileErrorType {
    GET_USER_DETAILS,
    SET_PREFERRED_NAME,
    UPDATE_PROFILE_PICTURE,
    REMOVE_PROFILE
}
