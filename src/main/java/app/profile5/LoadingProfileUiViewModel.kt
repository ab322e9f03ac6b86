/*
 * Chooses the profile avatar to show and publishes it as Compose state. When created, it decodes
 * the Base64 profile image off the main thread, then picks the decoded image, a business icon or
 * the default icon. The default icon is shown until that work finishes. Decoding failures are
 * logged and fall back to an icon.
 */
package app.profile5

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.support.model.UserBusinessChannel
import app.util3.RxViewModel
import mqui.compose.AvatarContent
import graphics.BitmapHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import resources.FeatureStringIds
import app.resources3.LoadingProfileUiState

class LoadingProfileUiViewModel(
    loadingProfileUiState: LoadingProfileUiState,
) : RxViewModel() {
    /**
     * Only updateUiState can change this, because the setter is private. It starts as the default
     * icon so the UI has content before the init coroutine completes.
     */
    var uiState: AvatarContent by mutableStateOf(AvatarContent.Icon(FeatureStringIds.DEFAULT_PROFILE_ICON))
        private set

    init {
        // Launched in viewModelScope, so the work is cancelled when the ViewModel is cleared. The
        // state update runs after withContext has returned from the IO dispatcher.
        viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                decodeBitmapFor(loadingProfileUiState.profileImageEncodedString)
            }

            // Order matters here: a decoded image beats the channel check. For example, a null
            // encoded string with the BB channel yields the business icon, while any other channel
            // yields the default icon.
            val state = when {
                bitmap != null -> AvatarContent.Image(BitmapHelper.toImageBitmap(bitmap))

                loadingProfileUiState.userBusinessChannel == UserBusinessChannel.BB ->
                    AvatarContent.Icon(FeatureStringIds.BUSINESS_PROFILE_ICON)

                else -> AvatarContent.Icon(FeatureStringIds.DEFAULT_PROFILE_ICON)
            }

            updateUiState(
                state = state,
            )
        }
    }

    private fun decodeBitmapFor(
        profileImageEncoded: String?,
    ): Bitmap? {
        return decodeBase64Bitmap(bitmapEncodedString = profileImageEncoded)
    }

    private fun decodeBase64Bitmap(
        bitmapEncodedString: String?,
    ): Bitmap? {
        // A null string returns null with nothing logged. Invalid Base64 throws and is logged
        // before returning null. BitmapFactory returns null for bytes it cannot decode.
        return bitmapEncodedString?.let { encodedImage ->
            runCatching {
                val decodedByte = Base64.decode(encodedImage, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size)
            }.getOrElse { e ->
                Logger2.e(e)
                null
            }
        }
    }

    private fun updateUiState(state: AvatarContent) {
        uiState = state
    }
}
