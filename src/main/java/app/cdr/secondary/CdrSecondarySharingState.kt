/*
 * Screen state for secondary sharing: either a full-screen error, or the user list with progress
 * and permission-change result.
 */
package app.cdr.secondary

sealed class CdrSecondarySharingState {

    data class FullScreenError(
        val errorCode: String,
        ) : CdrSecondarySharingState()

    data class ListSecondaryUsers(
        val showProgressBar : Boolean = false,
        val secondaryUsers : List<SecondaryUser> = emptyList(),
        val changePermissionSucceeded : Boolean? = null,
    ) : CdrSecondarySharingState()
}
