package app.menu2

import android.graphics.Bitmap
import au.com.valrevan.repository.support.model.UserBusinessChannel
import java.io.Serializable

/**
 * Serializable so it can be passed; profileImage is not serialized and defaults to null.
 */
data class ChannelItemUiState(
    val businessChannel: UserBusinessChannel,
    val profileIcon: Int?,
    @Transient val profileImage : Bitmap? = null,
    val username: String,
    val isActiveProfile: Boolean = false
):Serializable
