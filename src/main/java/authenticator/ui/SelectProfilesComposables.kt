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
import util.ImmutableListWrapper

/**
 * Sample states for SelectProfiles, one per ProfileScreenState variant. Each renders with no-op
 * callbacks, so interacting with a preview has no effect.
 */
object SelectProfilesComposables {
    @Composable
    private fun selectProfilesPreview() {
        val profileList = buildList {
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.PB,
                    label = "Jane Doe",
                    displayContent = AvatarContent.IconResource(AssetsR.drawable.avatar_personal),
                    selectableProfileType = SelectableProfileType.ITEM_CHECK_MARK,
                    isSelected = true,
                ),
            )
            // This entry omits label, so it shows ChannelProfile's default label alongside a
            // labelled entry.
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.BB,
                    displayContent = AvatarContent.IconResource(AssetsR.drawable.avatar_business),
                    selectableProfileType = SelectableProfileType.ITEM_CHECK_MARK,
                    isSelected = false,
                ),
            )
        }
        // topErrorText takes profileList.size as its format argument, so the list must be built
        // first. With the two entries above, it formats with 2.
        val state = SelectProfileUiState.Success(
            SelectProfilesUiData(
                screenState = ProfileScreenState.ADD_PROFILES,
                top0Text = stringResource(R.string.select_profiles_add_profiles_title),
                displayName = "Jane Doe",
                displayClientSegTypeInfo = "12345",
                hasBaseProfile = true,
                topErrorText = stringResource(R.string.select_profiles_add_profiles_count, profileList.size),
                primaryBtnText = stringResource(R.string.select_profiles_add_profiles_button),
                listData = ImmutableListWrapper(profileList),
            ),
        )
        SelectProfiles(
            state = state,
            onPrimaryAction = { },
            onProfileSelected = { },
        )
    }

    @Composable
    private fun addMacPreview() {
        // selectableProfileType keeps its ChannelProfile default here, unlike the ADD_PROFILES and
        // SELECT_PROFILE samples, which set ITEM_CHECK_MARK.
        val profileList = buildList {
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.PB,
                    label = "Jane Doe",
                    displayContent = AvatarContent.IconResource(AssetsR.drawable.avatar_personal),
                    isSelected = true,
                ),
            )
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.BB,
                    displayContent = AvatarContent.IconResource(AssetsR.drawable.avatar_business),
                    isSelected = false,
                ),
            )
        }
        // hasBaseProfile, top1Text and topErrorText are not set, so they keep their
        // SelectProfilesUiData defaults.
        val state = SelectProfileUiState.Success(
            SelectProfilesUiData(
                screenState = ProfileScreenState.SELECT_PROFILE_ADD_MAC,
                primaryBtnText = stringResource(R.string.select_profiles_add_mac_button),
                top0Text = stringResource(R.string.select_profiles_select_profile_title),
                displayName = "Jane Doe",
                displayClientSegTypeInfo = "12345",
                listData = ImmutableListWrapper(profileList),
            ),
        )
        SelectProfiles(
            state = state,
            onPrimaryAction = { },
            onProfileSelected = { },
        )
    }

    @Composable
    private fun selectPreview() {
        val profileList = buildList {
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.PB,
                    label = "Jane Doe",
                    displayContent = AvatarContent.IconResource(AssetsR.drawable.avatar_personal),
                    selectableProfileType = SelectableProfileType.ITEM_CHECK_MARK,
                    isSelected = true,
                ),
            )
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.BB,
                    displayContent = AvatarContent.IconResource(AssetsR.drawable.avatar_business),
                    selectableProfileType = SelectableProfileType.ITEM_CHECK_MARK,
                    isSelected = false,
                ),
            )
        }
        val state = SelectProfileUiState.Success(
            SelectProfilesUiData(
                screenState = ProfileScreenState.SELECT_PROFILE,
                top0Text = stringResource(R.string.select_profiles_select_profile_title),
                displayName = "Jane Doe",
                displayClientSegTypeInfo = "12345",
                listData = ImmutableListWrapper(profileList),
            ),
        )
        SelectProfiles(
            state = state,
            onPrimaryAction = { },
            onProfileSelected = { },
        )
    }

    @Composable
    private fun profileExistPreview() {
        // A single profile only. This is also the only sample that passes onSecondaryAction.
        val profileList = buildList {
            add(
                ChannelProfile(
                    businessChannel = UserBusinessChannel.PB,
                    label = "Jane Doe",
                    displayContent = AvatarContent.IconResource(AssetsR.drawable.avatar_personal),
                    isSelected = true,
                ),
            )
        }
        val state = SelectProfileUiState.Success(
            SelectProfilesUiData(
                screenState = ProfileScreenState.PROFILE_EXIST,
                top0Text = stringResource(R.string.select_profiles_profile_exist_title),
                displayName = "Jane Doe",
                displayClientSegTypeInfo = "12345",
                top1Text = stringResource(R.string.select_profiles_profile_exist_subtitle),
                hasBaseProfile = true,
                topErrorText = stringResource(R.string.select_profiles_profile_exist_error),
                primaryBtnText = stringResource(R.string.select_profiles_profile_exist_button),
                listData = ImmutableListWrapper(profileList),
            ),
        )
        SelectProfiles(
            state = state,
            onPrimaryAction = { },
            onSecondaryAction = { },
            onProfileSelected = { },
        )
    }

    /**
     * Fills the area left inside the given scaffold padding and centres a medium Spinner in it.
     */
    val paddingLambda: @Composable (PaddingValues) -> Unit = { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Spinner(scale = Scale.M)
        }
    }

    /**
     * Close icon tinted with the theme's primary icon colour.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconsR.drawable.ic_close),
            contentDescription = "close",
            tint = AppTheme.colors.iconPrimary,
        )
    }
}
