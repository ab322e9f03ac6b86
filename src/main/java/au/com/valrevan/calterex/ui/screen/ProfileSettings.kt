/*
 * Renders the profile settings screen as one scrolling list inside a Scaffold, and turns one-off
 * screen events into a snackbar or a change password launch. Data arrives through
 * ProfileSettingsUiState, and taps are reported back through the callbacks rather than handled
 * here. Event handling depends on the caller clearing its pending event through resetUiEvent,
 * which the effect calls after each event it processes.
 */
package au.com.valrevan.calterex.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.SettingsListItem
import kotlinx.coroutines.launch
import app.menu2.MenuAppBar as MenuTopBar
import app.menu2.ProfileHeader
import shared.R
import theme.AppTheme as MenuTheme

/**
 * The ProfileSettings composable: header, settings and customisation lists, customer id,
 * username and the change password entry.
 *
 * param state : ProfileSettingsUiState
 * param onClickBack : Function0<Unit>
 * param onClickProfilePicture : Function0<Unit>?, handed to the profile header
 * param onClickProfileItem : Function1<ProfileItem, Unit>
 * param onClickEditProfile : Function0<Unit>
 * param event : ProfileScreenEvent?, the pending one-off UI event
 * param resetUiEvent : Function0<Unit>
 * param launchChangePasswordActivity : Function2<String, String, Unit>
 */
@Composable
fun ProfileSettings(
    state: ProfileSettingsUiState,
    onClickBack: () -> Unit,
    onClickProfilePicture: (() -> Unit)?,
    onClickProfileItem: (ProfileItem) -> Unit,
    onClickEditProfile: () -> Unit,
    event: ProfileScreenEvent?,
    resetUiEvent: () -> Unit,
    launchChangePasswordActivity: (mac: String, alias: String) -> Unit
) {
    // Remembered so the same host survives recomposition; the SnackbarHost in the Scaffold and the
    // event effect below both use this one instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // This scope belongs to the composition, so jobs launched into it are cancelled only when
    // ProfileSettings leaves composition, not when the LaunchedEffect restarts for a new event
    // key.
    val coroutineScope = rememberCoroutineScope()

    // Shows the snackbar message or launches the change password flow, then clears the event
    LaunchedEffect(key1 = event) {
        // Launching into the outer scope lets a showing snackbar keep running after resetUiEvent
        // changes the event and restarts the effect.
        coroutineScope.launch {
            // A null or unmatched event falls to else, so resetUiEvent still runs for it,
            // including the null that follows a reset.
            when (event) {
                is ProfileScreenEvent.ShowSnackbarMessageEvent -> {
                    snackbarHostState.apply {
                        // showSnackbar suspends until the snackbar is dismissed or its action is
                        // tapped, so resetUiEvent below waits for that to happen.
                        showSnackbar(event.message, event.actionLabel)
                    }
                }
                is ProfileScreenEvent.LaunchChangePasswordEvent -> {
                    // A null alias reaches the callback as an empty string, while mac is passed
                    // through unchanged.
                    launchChangePasswordActivity(event.mac, event.alias.orEmpty())
                }

                else -> Unit
            }
            // LaunchedEffect only restarts when its key changes, so clearing the event here lets
            // an equal event sent later fire again instead of being ignored.
            resetUiEvent()
        }
    }

    // The Scaffold hands its bar insets to the content as paddingValues, and the Box applies them
    // so the first list item is not drawn under the top bar.
    Scaffold(
        topBar = {
            // Topbar
            MenuTopBar(
                title = stringResource(id = R.string.profile_settings_title),
                navigationIcon = onClickBack
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) }
            )
        },
        containerColor = MenuTheme.colors.backgroundSecondary,
        content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // Keeps the scroll position across recompositions.
                val lazyListState = rememberLazyListState()
                LazyColumn(state = lazyListState) {
                    // Header with the user's name and profile picture with edit option
                    item {
                        // When the header state is null this item is still in the list but emits
                        // nothing; profileClick is given an empty lambda.
                        state.profileHeaderUiState?.let { headerState ->
                            ProfileHeader(
                                modifier = Modifier.padding(vertical = MenuTheme.spacing.medium),
                                state = headerState,
                                clickAction = onClickProfilePicture,
                                editClick = { onClickEditProfile() },
                                profileClick = { },
                            )
                        }
                    }

                    item {
                        HorizontalDivider()
                    }

                    // Keys are built by concatenating the index and the item's string form, e.g.
                    // index 2 with an item printing as FOO gives "2FOO".
                    itemsIndexed(
                        items = state.settingsItems,
                        key = { index, item -> "$index$item" }
                    ) { index, item ->
                        val description = stringResource(id = item.id)
                        // The item's title is formatted into the shared button template to build
                        // the text announced by accessibility services.
                        val accessibilityDescription =
                            stringResource(id = R.string.accessibility_button_format, description)

                        // The divider is drawn under every item except the last: for three items
                        // lastIndex is 2, so indexes 0 and 1 get one and index 2 does not.
                        SettingsListItem(
                            modifier = Modifier.clickable { onClickProfileItem(item) },
                            titleText = description,
                            accessibilityText = accessibilityDescription,
                            actionIconRes = R.drawable.ic_chevron_right,
                            testTag = "",
                            shouldShowDivider = index < state.settingsItems.lastIndex,
                        )
                    }

                    item {
                        // A fixed 24dp gap separates the settings group from the customisation
                        // group.
                        Spacer(modifier = Modifier.height(24.dp))
                    }

                    // Same row pattern as the settings group, with its own index so its last item
                    // also drops the divider.
                    itemsIndexed(
                        items = state.customisationItems,
                        key = { index, item -> "$index$item" }
                    ) { index, item ->
                        val description = stringResource(id = item.id)
                        val accessibilityDescription =
                            stringResource(id = R.string.accessibility_button_format, description)

                        SettingsListItem(
                            modifier = Modifier.clickable { onClickProfileItem(item) },
                            titleText = description,
                            accessibilityText = accessibilityDescription,
                            actionIconRes = R.drawable.ic_chevron_right,
                            testTag = "",
                            shouldShowDivider = index < state.customisationItems.lastIndex,
                        )
                    }

                    // Customer id row with a copy icon
                    item {
                        // Row order is label, then the optional id, then the copy icon, all
                        // centred vertically.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                modifier = Modifier
                                    .padding(start = MenuTheme.spacing.large)
                                    .padding(top = MenuTheme.spacing.extraSmall),
                                text = stringResource(id = R.string.customer_id_label),
                                style = MenuTheme.typography.bodyBold,
                                color = MenuTheme.colors.textPrimary,
                            )

                            // With a null valrevanId only the label and copy icon are shown; the
                            // icon still reports VALREVAN_ID_COPY, and any copying is left to the
                            // caller.
                            state.valrevanId?.let { customerId ->
                                Text(
                                    modifier = Modifier
                                        .padding(start = MenuTheme.spacing.small)
                                        .padding(top = MenuTheme.spacing.extraSmall),
                                    text = customerId,
                                    style = MenuTheme.typography.body,
                                    color = MenuTheme.colors.textSecondary,
                                )
                            }

                            // The click is attached to the icon alone, so tapping the label or the
                            // id text does nothing.
                            Icon(
                                modifier = Modifier
                                    .padding(start = MenuTheme.spacing.small)
                                    .padding(top = MenuTheme.spacing.extraSmall)
                                    .clickable { onClickProfileItem(ProfileItem.VALREVAN_ID_COPY) },
                                painter = painterResource(id = R.drawable.ic_copy),
                                contentDescription = stringResource(id = R.string.copy_customer_id),
                                tint = MenuTheme.colors.iconPrimary,
                            )
                        }
                    }

                    // Username row, shown only when a username is available
                    item {
                        // With a null userName this item emits nothing, leaving no row between the
                        // customer id and change password.
                        state.userName?.let { userName ->
                            SettingsListItem(
                                titleText = stringResource(id = R.string.username),
                                shouldShowDivider = true,
                                trailingContent = {
                                    Box(
                                        modifier = Modifier.wrapContentSize(),
                                        contentAlignment = Alignment.CenterEnd
                                    ) {
                                        // The Box is sized to the text and aligned to its end,
                                        // which places the username at the trailing edge of the
                                        // row.
                                        Text(
                                            text = userName,
                                            style = MenuTheme.typography.body,
                                            color = MenuTheme.colors.textSecondary,
                                        )
                                    }
                                },
                            )
                        }
                    }

                    // Change password is the final row, so it is the one item in the list drawn
                    // with no divider.
                    item {
                        val changePasswordDescription = stringResource(id = R.string.change_password)
                        val accessibilityDescription =
                            stringResource(id = R.string.accessibility_button_format, changePasswordDescription)

                        // UPDATE_PASSWORD is passed to onClickProfileItem both from the clickable
                        // modifier and from runActionOnClick.
                        SettingsListItem(
                            modifier = Modifier.clickable { onClickProfileItem(ProfileItem.UPDATE_PASSWORD) },
                            actionIconRes = R.drawable.ic_chevron_right,
                            titleText = changePasswordDescription,
                            accessibilityText = accessibilityDescription,
                            runActionOnClick = {
                                onClickProfileItem(ProfileItem.UPDATE_PASSWORD)
                            },
                            shouldShowDivider = false,
                        )
                    }
                }
            }
        }
    )
}
