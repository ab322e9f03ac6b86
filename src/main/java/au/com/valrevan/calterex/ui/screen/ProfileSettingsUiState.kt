/*
 * Carries what the profile settings screen shows: an optional header, two lists of menu entries,
 * an optional id and an optional user name. It is a plain class whose hand-written equals,
 * hashCode and toString cover all five properties. This gives it value equality like a data class,
 * but without copy or component functions. Every property defaults to null or an empty list.
 */
package au.com.valrevan.calterex.ui.screen

import app.menu2.ProfileHeaderUiState
import app.util3.ImmutableList

class ProfileSettingsUiState(
    val profileHeaderUiState: ProfileHeaderUiState? = null,
    val settingsItems: ImmutableList<ProfileItem> = ImmutableList(emptyList()),
    val customisationItems: ImmutableList<ProfileItem> = ImmutableList(emptyList()),
    val valrevanId: String? = null,
    val userName: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileSettingsUiState) return false

        // Kotlin's != on nullable values treats two nulls as equal and a null and a non-null as
        // different.
        if (profileHeaderUiState != other.profileHeaderUiState) return false
        if (settingsItems != other.settingsItems) return false
        if (customisationItems != other.customisationItems) return false
        if (valrevanId != other.valrevanId) return false
        if (userName != other.userName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null header starts the hash at 0. Each later field multiplies the running result by 31
        // and adds its own hash, so field order affects the result.
        var result = profileHeaderUiState?.hashCode() ?: 0
        result = 31 * result + settingsItems.hashCode()
        result = 31 * result + customisationItems.hashCode()
        result = 31 * result + (valrevanId?.hashCode() ?: 0)
        result = 31 * result + (userName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProfileSettingsUiState(profileHeaderUiState=$profileHeaderUiState, settingsItems=$settingsItems, customisationItems=$customisationItems, exampleBankId=$valrevanId, userName=$userName)"
    }
}
