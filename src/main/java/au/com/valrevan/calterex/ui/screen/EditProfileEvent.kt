/*
 * A closed set of events the edit-profile screen can emit: saving name and image, resetting, going
 * back, reporting typed errors and managing profiles.
 */
package au.com.valrevan.calterex.ui.screen

import au.com.valrevan.repository.support.model.UserBusinessChannel

sealed class EditProfileEvent {
    /**
     * Carries no data, so every use refers to one shared instance.
     */
    object ResetEvent : EditProfileEvent()

    data class SaveProfile(
        val preferredName: String,
        val profileImage: String?,
    ) : EditProfileEvent()

    object NavigateBackEvent : EditProfileEvent()

    data class EditProfileErrorEvent(
        val errorMessage: String,
        val errorType: ProfileErrorType,
    ) : EditProfileEvent()

    data class ManageProfiles(
        val macId: String?,
        val userBusinessChannel: UserBusinessChannel?,
    ) : EditProfileEvent()
}
