/*
 * Serializable UI state for one profile, with lookups that pick a channel item by its business
 * channel.
 */
package app.menu2

import au.com.valrevan.repository.support.model.UserBusinessChannel
import java.io.Serializable

data class ProfileItemUiState(
    val macId: String,
    val channelItems: List<ChannelItemUiState>,
    val registeredTimeStamp: Long? = null
): Serializable {

    /**
     * True when any channel item has isActiveProfile set, and false for an empty list.
     */
    fun hasPendingItem(): Boolean =
        channelItems.any { it.isActiveProfile }

    val bbChannel: ChannelItemUiState?
        get() =
            channelItems.firstOrNull { it.businessChannel == UserBusinessChannel.BB }

    val pbChannel: ChannelItemUiState?
        get() = channelItems.find { it.businessChannel == UserBusinessChannel.PB }
}
