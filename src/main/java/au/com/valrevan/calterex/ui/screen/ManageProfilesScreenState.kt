/*
 * Holds everything the manage-profiles screen draws in one immutable snapshot. Every field has a
 * default, so a bare instance has no profiles and no titles, with animation on and the add-profile
 * button shown.
 */
package au.com.valrevan.calterex.ui.screen

import app.menu2.ProfileItemUiState
import app.util3.ImmutableList

data class ManageProfilesScreenState(
    val profileItemUiStateList: ImmutableList<ProfileItemUiState> = ImmutableList(emptyList()),
    val appBarTitle: String? = null,
    val stickyButtonTitle: String? = null,
    val shouldAnimate: Boolean = true,
    val showAddProfileButton: Boolean = true,
    val isProfileSwitched: Boolean = false,
    val isRemoveProfileFlow: Boolean = false,
    val disableCircleMaskAnimation: Boolean = false,
    val isAddExistingProfile: Boolean = false
)
