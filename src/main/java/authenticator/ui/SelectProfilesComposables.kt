/*
 * Builds sample states for SelectProfilesUi. Each private composable puts ChannelProfile entries
 * in a list, wraps it in ImmutableListWrapper inside SelectProfilesUiData, places that in
 * SelectProfileUiState.Success and renders it. The samples cover ADD_PROFILES,
 * SELECT_PROFILE_ADD_MAC, SELECT_PROFILE and PROFILE_EXIST. Their text comes from stringResource,
 * so a state can only be built during composition. Two public lambda fields hold reusable slot
 * content: a centred spinner that applies scaffold padding, and a close icon.
 */
package authenticator.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import assets.R as AssetsR
import au.com.valrevan.repository.support.model.UserBusinessChannel
import authenticator.R
import mqui.compose.AvatarContent
import mqui.compose.Scale
import designsystem.Spinner
import icons.R as IconsR
import theme.AppTheme
import app.util3.ImmutableList as ImmutableListWrapper

/**
 * Sample states for SelectProfilesUi, one per ProfileScreenState variant. Each renders with no-op
 * callbacks, so interacting with a preview has no effect.
 */
object SelectProfilesComposables {
    /**
     * The ADD_PROFILES sample has two check-mark entries, with only the PB one selected. The
     * bottom UI shows a profile-count line and the add-profiles button.
     */
    @Composable
    private fun selectProfilesPreview() {
        // buildList returns a read-only List, which is passed to ImmutableListWrapper when the
        // state is built.
        val profileList = buildList {
            // This PB entry has a name, the personal avatar and isSelected true, so it is the
            // selected row.
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.PB,
                    profileName = "Jane Doe",
                    profileImage = AvatarContent.Icon(AssetsR.drawable.avatar_personal_profile),
                    selectableProfileType = SelectableProfileType.ITEM_CHECK_MARK,
                    isSelected = true,
                ),
            )
            // This entry omits profileName, so it shows ChannelProfile's default name alongside a
            // labelled entry.
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.BB,
                    profileImage = AvatarContent.Icon(AssetsR.drawable.avatar_business_profile),
                    selectableProfileType = SelectableProfileType.ITEM_CHECK_MARK,
                    isSelected = false,
                ),
            )
        }
        // linkedProfiles takes profileList.size as its format argument, so the list must be built
        // first. With the two entries above, it formats with 2.
        val state = SelectProfileUiState.Success(
            SelectProfilesUiData(
                profileSelectionType = ProfileScreenState.ADD_PROFILES,
                title = stringResource(R.string.select_profiles_add_profiles_title),
                fullName = "Jane Doe",
                mac = "12345",
                showBottomUI = true,
                linkedProfiles = stringResource(R.string.select_profiles_add_profiles_count, profileList.size),
                stickyButtonText = stringResource(R.string.select_profiles_add_profiles_button),
                profiles = ImmutableListWrapper(profileList),
            ),
        )
        // onBackClick is not passed here, so SelectProfilesUi uses its default for it.
        SelectProfilesUi(
            selectProfilesUiState = state,
            onClickNext = { },
            onClickProfile = { },
        )
    }

    /**
     * The SELECT_PROFILE_ADD_MAC sample pairs the add-MAC button text with the select-profile
     * title.
     */
    @Composable
    private fun addMacPreview() {
        val profileList = buildList {
            // Neither entry sets selectableProfileType, so both use ChannelProfile's default
            // instead of ITEM_CHECK_MARK.
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.PB,
                    profileName = "Jane Doe",
                    profileImage = AvatarContent.Icon(AssetsR.drawable.avatar_personal_profile),
                    isSelected = true,
                ),
            )
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.BB,
                    profileImage = AvatarContent.Icon(AssetsR.drawable.avatar_business_profile),
                    isSelected = false,
                ),
            )
        }
        // showBottomUI, appBarTitle and linkedProfiles are not set, so they keep their
        // SelectProfilesUiData defaults.
        val state = SelectProfileUiState.Success(
            SelectProfilesUiData(
                profileSelectionType = ProfileScreenState.SELECT_PROFILE_ADD_MAC,
                stickyButtonText = stringResource(R.string.select_profiles_add_mac_button),
                title = stringResource(R.string.select_profiles_select_profile_title),
                fullName = "Jane Doe",
                mac = "12345",
                profiles = ImmutableListWrapper(profileList),
            ),
        )
        // Only onClickNext and onClickProfile are given, and both do nothing.
        SelectProfilesUi(
            selectProfilesUiState = state,
            onClickNext = { },
            onClickProfile = { },
        )
    }

    /**
     * The SELECT_PROFILE sample uses the same two check-mark entries as the ADD_PROFILES sample,
     * with the PB one selected.
     */
    @Composable
    private fun selectPreview() {
        val profileList = buildList {
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.PB,
                    profileName = "Jane Doe",
                    profileImage = AvatarContent.Icon(AssetsR.drawable.avatar_personal_profile),
                    selectableProfileType = SelectableProfileType.ITEM_CHECK_MARK,
                    isSelected = true,
                ),
            )
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.BB,
                    profileImage = AvatarContent.Icon(AssetsR.drawable.avatar_business_profile),
                    selectableProfileType = SelectableProfileType.ITEM_CHECK_MARK,
                    isSelected = false,
                ),
            )
        }
        // Only five fields are set here. stickyButtonText, showBottomUI, linkedProfiles and
        // appBarTitle all keep their SelectProfilesUiData defaults.
        val state = SelectProfileUiState.Success(
            SelectProfilesUiData(
                profileSelectionType = ProfileScreenState.SELECT_PROFILE,
                title = stringResource(R.string.select_profiles_select_profile_title),
                fullName = "Jane Doe",
                mac = "12345",
                profiles = ImmutableListWrapper(profileList),
            ),
        )
        SelectProfilesUi(
            selectProfilesUiState = state,
            onClickNext = { },
            onClickProfile = { },
        )
    }

    /**
     * The PROFILE_EXIST sample fills nearly every field.
     */
    @Composable
    private fun profileExistPreview() {
        // A single profile only. This is also the only sample that passes onBackClick.
        val profileList = buildList {
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.PB,
                    profileName = "Jane Doe",
                    profileImage = AvatarContent.Icon(AssetsR.drawable.avatar_personal_profile),
                    isSelected = true,
                ),
            )
        }
        // linkedProfiles holds an error string with no format argument here, where the
        // ADD_PROFILES sample holds a count. appBarTitle is set only in this sample.
        val state = SelectProfileUiState.Success(
            SelectProfilesUiData(
                profileSelectionType = ProfileScreenState.PROFILE_EXIST,
                title = stringResource(R.string.select_profiles_profile_exist_title),
                fullName = "Jane Doe",
                mac = "12345",
                appBarTitle = stringResource(R.string.select_profiles_profile_exist_subtitle),
                showBottomUI = true,
                linkedProfiles = stringResource(R.string.select_profiles_profile_exist_error),
                stickyButtonText = stringResource(R.string.select_profiles_profile_exist_button),
                profiles = ImmutableListWrapper(profileList),
            ),
        )
        // Passing onBackClick replaces SelectProfilesUi's default back handler for this sample
        // only.
        SelectProfilesUi(
            selectProfilesUiState = state,
            onClickNext = { },
            onBackClick = { },
            onClickProfile = { },
        )
    }

    /**
     * Slot content for a parameter that receives PaddingValues, such as a Scaffold body. The
     * padding is applied before fillMaxSize, so the Box fills only the space inside the insets.
     * The spinner is centred in that space, not in the full screen. The lambda is created once,
     * when the object is first used.
     */
    val paddingLambda: @Composable (PaddingValues) -> Unit = { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Uses the medium scale, Scale.M, from the design system.
            Spinner(scale = Scale.M)
        }
    }

    /**
     * Draws the icons-module ic_close with the theme's primary icon tint and a fixed "close"
     * description. It has no click handling, so the slot that hosts it must handle taps.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconsR.drawable.ic_close),
            contentDescription = "close",
            tint = AppTheme.colors.iconPrimary,
        )
    }
}
