/*
 * Bundles a chosen profile's macId, its channel UI state and the avatar's offset, and marks the
 * type Serializable.
 */
package au.com.valrevan.calterex.ui.screen

import androidx.compose.ui.geometry.Offset
import app.menu2.ChannelItemUiState
import java.io.Serializable

internal data class SelectedProfileItem(
    val macId: String,
    val channelItemUiState: ChannelItemUiState,
    val selectedAvatarOffset: Offset
) : Serializable
