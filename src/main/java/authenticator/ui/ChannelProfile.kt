/*
 * Pairs a user business channel with an optional name and avatar, an item type and a selection
 * flag.
 */
package authenticator.ui

import au.com.valrevan.repository.support.model.UserBusinessChannel
import java.io.Serializable
import mqui.compose.AvatarContent

/**
 * Only businessChannel is required. It defaults to ITEM_NAME and is unselected, and it implements
 * java.io.Serializable.
 */
data class ChannelProfile(
    val businessChannel: UserBusinessChannel,
    val profileName: String? = null,
    val profileImage: AvatarContent? = null,
    val selectableProfileType: SelectableProfileType = SelectableProfileType.ITEM_NAME,
    val isSelected: Boolean = false
) : Serializable
