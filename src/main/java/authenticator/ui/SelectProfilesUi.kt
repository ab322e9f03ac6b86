/*
 * Draws a profile-selection screen from a SelectProfileUiState. Loading draws nothing, Error draws
 * an empty backdrop, and Success draws a top bar, a scrollable title and profile list, an optional
 * details block and, in some cases, a sticky Next button. The composable keeps no selection state
 * of its own. Profile taps, Next and back are passed out through callbacks, so a change in
 * selection only shows up when the caller supplies a new state.
 */
package authenticator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import mqui.compose.MqDivider2
import mqui.compose.MqStickyButton

import login.R
import app.login.hardstop.SelectableProfileItem

import app.ui.theme.MqTheme

import icons.R as IconsR

/**
 * Passing null for onBackClick leaves the navigation slot empty. The close icon only appears when
 * a callback is given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectProfilesUi(
    selectProfilesUiState: SelectProfileUiState,
    onClickNext: () -> Unit,
    onBackClick: (() -> Unit)? = null,
    onClickProfile: (ChannelProfile) -> Unit
) {
    // Each branch decides the whole screen on its own. Loading emits no composables at all, so the
    // area stays blank until the state changes.
    when (selectProfilesUiState) {
        is SelectProfileUiState.Loading -> {
            // Nothing is shown while loading.
        }
        is SelectProfileUiState.Error -> {
            // The error state draws only a Scaffold in the primary background colour. It has no
            // bars and an empty content lambda.
            Scaffold(
                containerColor = MqTheme.colors.backgroundPrimary
            ) {
            }
        }
        is SelectProfileUiState.Success -> {
            // Every part of the success layout reads from this one data object: bars, title, list
            // and bottom block.
            val data = selectProfilesUiState.selectProfileUiData
            Scaffold(
                containerColor = MqTheme.colors.backgroundPrimary,
                topBar = {
                    TopAppBar(
                        title = {
                            data.appBarTitle?.let {
                                // The Row is only built when appBarTitle is non-null. The Text
                                // takes the weighted width and the fixed 48dp spacer balances the
                                // navigation slot, so the centred title lines up with the middle
                                // of the bar.
                                Row(modifier = Modifier.fillMaxWidth()) {
                                    Text(
                                        text = it,
                                        modifier = Modifier.weight(1f),
                                        color = MqTheme.colors.textPrimary,
                                        textAlign = TextAlign.Center,
                                        style = MqTheme.typography.heading
                                    )
                                    // Same width as the navigation icon slot.
                                    Spacer(modifier = Modifier.width(48.dp))
                                }
                            }
                        },
                        navigationIcon = {
                            onBackClick?.let {
                                // The icon has a null content description, so accessibility
                                // services get no label for the button beyond what IconButton
                                // itself provides.
                                IconButton(onClick = it) {
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = null
                                    )
                                }
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = MqTheme.colors.backgroundPrimary
                        )
                    )
                },
                bottomBar = {
                    // Next button is only shown for a single profile or when the bottom UI is shown.
                    val hasEnabledHttpProfile =
                        data.profiles?.filter {
                            // Only selected non-ITEM_PILL profiles enable Next. For example, a
                            // selected pill plus an unselected other profile gives false and a
                            // disabled button. Null profiles also fall back to false.
                            it.selectableProfileType != SelectableProfileType.ITEM_PILL
                        }?.any { it.isSelected } ?: false
                    val isOneProfile =
                        (data.showBottomUI || data.profiles?.size == 1)
                    if (isOneProfile) {
                        // The button only exists when showBottomUI is true or the list has exactly
                        // one entry. With three profiles and showBottomUI false, there is no Next
                        // button at all. A null list makes size == 1 false, so it depends on
                        // showBottomUI alone.
                        MqStickyButton(
                            modifier = Modifier.testTag("TEST_TAG_NEXT_BUTTON"),
                            primaryText = data.stickyButtonText,
                            primaryEnabled = hasEnabledHttpProfile,
                            primaryOnClick = {
                                onClickNext()
                            },
                            primaryAnalytics = data.stickyPrimaryBtnCustomAttributes
                        )
                    }
                }
            ) { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title and the list are grouped in one child column. Because of this, the
                    // outer column's SpaceBetween treats them as a single block, separate from the
                    // optional bottom details block.
                    Column {
                        // Title UI
                        if (data.profileSelectionType == ProfileScreenState.SELECT_PROFILE_ADD_MAC) {
                            // Only the SELECT_PROFILE_ADD_MAC selection type shows this
                            // illustration and builds its title from plural resources. Every other
                            // type uses data.title.
                            Image(
                                painter = painterResource(IconsR.drawable.select_profiles_add_mac),
                                contentDescription = null,
                                modifier = Modifier.padding(
                                    start = MqTheme.spacing.contentPadding,
                                    top = MqTheme.spacing.contentPadding
                                )
                            )

                            // A null profile list counts as 1, which selects the singular plural
                            // form and suppresses the subtitle. With 3 profiles, the plural form
                            // is chosen and the subtitle appears.
                            val profilesSize = data.profiles?.size ?: 1
                            Text(
                                text = pluralStringResource(R.plurals.select_profiles_title, profilesSize),
                                modifier = Modifier
                                    .padding(horizontal = MqTheme.spacing.contentPadding)
                                    .padding(top = MqTheme.spacing.titleTopPadding),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.screenTitle
                            )
                            // The subtitle appears only for more than one profile. It uses the
                            // same null-as-1 count, so it is hidden for null or single-entry
                            // lists.
                            if (profilesSize > 1) {
                                Text(
                                    text = stringResource(R.string.select_profiles_subtitle),
                                    modifier = Modifier
                                        .padding(horizontal = MqTheme.spacing.contentPadding)
                                        .padding(top = MqTheme.spacing.subtitleTopPadding),
                                    color = MqTheme.colors.textSecondary,
                                    style = MqTheme.typography.subtitle
                                )
                            }
                        } else {
                            // Outside the add-MAC case, the title text comes straight from the
                            // state, with padding on all sides and no subtitle.
                            Text(
                                text = data.title,
                                modifier = Modifier.padding(MqTheme.spacing.contentPadding),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.screenTitle
                            )
                        }

                        // This fixed gap separates whichever title variant was drawn from the
                        // first profile row.
                        Spacer(modifier = Modifier.height(MqTheme.spacing.sectionSpacing))

                        // Profile list UI.
                        data.profiles?.forEachIndexed { index, channelProfile ->
                            SelectableProfileItem(
                                modifier = Modifier,
                                channelProfile = channelProfile
                            ) {
                                // A tap only reports the profile. Whether isSelected changes, and
                                // with it the Next button's enabled flag, depends on the caller
                                // emitting a new state.
                                onClickProfile(channelProfile)
                            }
                            // Dividers go between rows and not after the last one, so 3 profiles
                            // produce 2 dividers and a single profile produces none.
                            if (index != data.profiles.lastIndex) {
                                MqDivider2(
                                    modifier = Modifier.padding(horizontal = MqTheme.spacing.contentPadding),
                                )
                            }
                        }
                    }

                    // Extra UI shown at the bottom when enabled.
                    if (data.showBottomUI) {
                        // The same showBottomUI flag that reveals this block also forces the Next
                        // button to appear, whatever the profile count.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(MqTheme.spacing.contentPadding)
                        ) {
                            // Each detail line below is skipped when its field is null, so the
                            // block can end up empty even when showBottomUI is true.
                            data.fullName?.let {
                                Text(
                                    text = it,
                                    color = MqTheme.colors.textTertiary,
                                    style = MqTheme.typography.heading
                                )
                            }
                            // The linked-profiles text is shown as given, with vertical padding
                            // that separates it from the name above and the MAC line below.
                            data.linkedProfiles?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.padding(vertical = MqTheme.spacing.textVerticalPadding),
                                    color = MqTheme.colors.textTertiary,
                                    style = MqTheme.typography.body
                                )
                            }
                            // The MAC value is inserted as an argument into a formatted string
                            // resource, not shown raw.
                            data.mac?.let {
                                Text(
                                    text = stringResource(
                                        R.string.select_profiles_mac,
                                        it
                                    ),
                                    color = MqTheme.colors.textTertiary,
                                    style = MqTheme.typography.body
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
