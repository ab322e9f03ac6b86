/*
 * Bundles the text, flags, analytics attributes and optional profile list for a profile-selection
 * screen into one Serializable value.
 */
package authenticator.ui

import app.analytics5.BcCustomAttribute
import app.util3.ImmutableList
import java.io.Serializable

/**
 * Callers must pass profileSelectionType, title, fullName, mac and profiles, possibly null;
 * showBottomUI defaults to false and the rest to null.
 */
data class SelectProfilesUiData(
    val profileSelectionType: ProfileScreenState?,
    val title: String,
    val fullName: String?,
    val mac: String?,
    val appBarTitle: String?= null,
    val showBottomUI: Boolean = false,
    val linkedProfiles :String? = null,
    val stickyButtonText: String? = null,
    val stickyPrimaryBtnCustomAttributes: BcCustomAttribute? = null,
    val profiles: ImmutableList<ChannelProfile>?): Serializable
