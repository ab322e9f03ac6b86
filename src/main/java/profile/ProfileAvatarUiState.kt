/*
 * Serializable avatar state whose bitmap field is transient, so Java serialization skips it.
 */
package profile

import android.graphics.Bitmap
import java.io.Serializable

data class ProfileAvatarUiState(
    @Transient val profileImage: Bitmap?,
    val profileIcon: Int?,
    val showProfileSwitch: Boolean
) : Serializable
