/*
 * Holds the edit-profile screen's display state as one immutable snapshot that is changed through
 * copy(). It is Serializable so the whole state can be stored or passed as one value.
 */
package au.com.valrevan.calterex.ui.screen

import mqui.compose.AvatarContent
import java.io.Serializable

/**
 * Only isRegistrationFlow has no default, so every construction must supply it. All other fields
 * start empty, false or null.
 */
data class EditProfileUiData(
    val title: String? = null,
    val subText: String? = null,
    val businessChannel: String? = null,
    val preferredName: String? = null,
    val fullName: String? = null,
    val alias: String? = null,
    val profileImage: AvatarContent? = null,
    val macId: String? = null,
    val showProgressBar: Boolean = false,
    val preferredNameError: NameValidationError? = null,
    val showBackNavIcon: Boolean = false,
    val isRegistrationFlow: Boolean,
    val isMultipleProfilesAdded: Boolean = false,
    val showCloseNavIcon: Boolean = false,
    val showAccountInfoIcon: Boolean = false,
) : Serializable
