/*
 * Edit-profile screen state: Loading, Idle, or Success carrying profile data.
 */
package au.com.valrevan.calterex.ui.screen

sealed class EditProfileUiState {
    object Loading : EditProfileUiState()
    object Idle : EditProfileUiState()

    data class Success(val editProfileUiData: EditProfileUiData) : EditProfileUiState()
}
