/*
 * Models the select-profile screen as loading, error, or success with data.
 */
package authenticator.ui

/**
 * The class is sealed, so a when over it can be exhaustive without an else branch.
 */
sealed class SelectProfileUiState {
    object Loading : SelectProfileUiState()
    object Error : SelectProfileUiState()
    data class Success(val selectProfileUiData: SelectProfilesUiData) : SelectProfileUiState()
}
