/*
 * Holds the accounts shown by the add-which-mac screen, with each account's id, alias, username,
 * avatars and business channels.
 */
package authenticator.ui

import profile.MacAvatarUiState

data class AddWhichMacToAuthenticatorUiState(
    val accounts: List<AccountData>
) {
    companion object {
        /**
         * Only profileAvatar2 has a default (null). Every other field must be passed, and alias
         * may be null or empty.
         */
        data class AccountData(
            val macId: String,
            val alias: String?,
            val username: String,
            val profileAvatar1: MacAvatarUiState.MacAvatarProfileUiState,
            val profileAvatar2: MacAvatarUiState.MacAvatarProfileUiState? = null,
            val profiles: Set<BusinessChannel>
        )
    }
}
