/*
 * Holds what MacAvatar draws: one shared size, a required first profile, and an optional second
 * profile that switches to the overlapping layout.
 */
package profile

import android.graphics.Bitmap
import mqui.compose.AvatarSize
import app.compose.DrawableIds

data class MacAvatarUiState(
    val size: AvatarSize,
    val profile1: MacAvatarProfileUiState,
    val profile2: MacAvatarProfileUiState? = null,
) {
    data class MacAvatarProfileUiState(
        val profileImage: Bitmap? = null,
        val profileIcon: Int = DrawableIds.defaultProfileIcon,
        val profileIconSmall: Int = DrawableIds.defaultProfileIconSmall,
    )
}
