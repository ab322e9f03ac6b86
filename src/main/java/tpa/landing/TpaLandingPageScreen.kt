/*
 * Renders a landing screen for a user's connections, driven by a TpaLandingPageUiState and a set
 * of caller-supplied callbacks. TpaLandingPageScreen first checks connectionsStatus. An error
 * replaces the whole page with a full-screen error; every other status shows a scaffold. That
 * scaffold holds a profile header, a tab row, and then a spinner, an empty state or a card of
 * connection rows. The only state held here is a local pull-to-refresh flag: setting it starts
 * onRefreshSelectedTab, and it is cleared when uiState.isConnectionsRefreshed changes to false.
 * Every user action leaves through a callback, so the caller owns all changes to the screen's
 * data.
 */
package tpa.landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import au.com.valrevan.banking.tpa.ui.data.TpaConnectionUiItem
import app.onboarding.model.UserProfile2
import app.resources.R
import app.compose.CommonTopAppBar
import app.compose.FullScreenError
import app.compose.LocalImageLoader
import app.text.getInitials
import app.ui.theme.MqTheme
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.AvatarSurface
import mqui.compose.ButtonVariant
import mqui.compose.MqAvatar
import mqui.compose.MqButton
import mqui.compose.MqDivider
import mqui.compose.MqSpinner
import mqui.compose.MqStickyButton
import mqui.compose.MqTab
import mqui.compose.MqTabRow
import mqui.compose.SpinnerSize
import mqui.compose.SpinnerVariant
import mqui.compose.WidthMode
import mqui.icons.R as IconsR

/**
 * Shows an avatar beside a fixed caption and the user's name; a photo, when present, takes
 * priority over initials.
 */
@Composable
private fun ProfileSection(
    userProfile: UserProfile2,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = MqTheme.spacing.regular),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Profile image
        val photo = userProfile.photo
        // A non-null photo is converted with asImageBitmap and shown as an image avatar; without
        // one the avatar falls back to the name's initials.
        if (photo != null) {
            MqAvatar(
                type = AvatarContent.Image(photo.asImageBitmap(), "Profile photo"),
                size = AvatarSize.L,
                surface = AvatarSurface.L0,
            )
        } else {
            // getInitials can yield null, and orEmpty turns that into an empty string, so the
            // avatar then shows empty text rather than failing.
            MqAvatar(
                type = AvatarContent.Text(getInitials(userProfile.name).orEmpty()),
                size = AvatarSize.L,
                surface = AvatarSurface.L0,
            )
        }
        Spacer(modifier = Modifier.width(MqTheme.spacing.medium))
        // User name
        Column {
            // The caption is a literal rather than a string resource, so every profile shows the
            // same text.
            Text(
                text = "Personal Banking",
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.caption,
            )
            Spacer(modifier = Modifier.height(MqTheme.spacing.extraSmall))
            Text(
                text = userProfile.name,
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.bodyStrong,
            )
        }
    }
}

/**
 * Builds one tab per TpaTab constant, in declaration order. The selected index is the constant's
 * ordinal, which matches its position in values(). This holds because both follow declaration
 * order, so reordering the enum moves titles and selection together.
 */
@Composable
private fun TabSection(
    selectedTab: TpaTab,
    onTabSelected: (TpaTab) -> Unit,
    modifier: Modifier = Modifier
) {
    MqTabRow(
        selectedTabIndex = selectedTab.ordinal,
        modifier = modifier.fillMaxWidth(),
    ) {
        TpaTab.values().forEach { tab ->
            MqTab(
                selected = selectedTab == tab,
                title = when (tab) {
                    TpaTab.ACTIVE -> "Active"
                    TpaTab.INACTIVE -> "Inactive"
                },
                modifier = Modifier.testTag(
                    when (tab) {
                        TpaTab.ACTIVE -> "ACTIVE_TAB_TEST_TAG"
                        TpaTab.INACTIVE -> "INACTIVE_TAB_TEST_TAG"
                    }
                ),
                onClick = {
                    onTabSelected(tab)
                }
            )
        }
    }
}

/**
 * Wraps FullScreenError so that the action button and the navigation icon both call the same
 * callback.
 */
@Composable
private fun TpaLandingPageErrorScreen(
    title: String,
    subtitle: String?,
    actionButtonText: String,
    onActionClick: () -> Unit
) {
    FullScreenError(
        iconResId = IconsR.drawable.illustration_error,
        errorTitle = title,
        errorMessage = subtitle,
        actionButtonText = actionButtonText,
        onClickActionButton = onActionClick,
        onClickNavigation = onActionClick,
    )
}

/**
 * Everything shown comes from uiState except the pull-to-refresh flag, which lives in this
 * composable and links the pull gesture to onRefreshSelectedTab.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TpaLandingPageScreen(
    uiState: TpaLandingPageUiState,
    onBackClick: () -> Unit,
    onConnectionItemClick: (TpaConnectionUiItem) -> Unit,
    onFindingNewConnectionClick: () -> Unit,
    onAddConnectionClick: () -> Unit,
    onTabSelected: (TpaTab) -> Unit,
    onRefreshSelectedTab: () -> Unit
) {
    val pullToRefreshState = rememberPullToRefreshState()
    // Held with remember, not rememberSaveable, so the flag returns to false whenever the
    // composition is recreated.
    val isRefreshing = remember { mutableStateOf(false) }

    // Keyed on the flag, so each change from false to true relaunches the effect and calls
    // onRefreshSelectedTab once. A change back to false also relaunches the effect but does
    // nothing. Pulling again while the flag is already true leaves the key unchanged and triggers
    // no second call.
    LaunchedEffect(isRefreshing.value) {
        if (isRefreshing.value) {
            onRefreshSelectedTab()
        }
    }

    // The effect runs on first composition and again only when isConnectionsRefreshed changes
    // value. It clears the flag only while a refresh is in progress and the new value is false.
    // For example, true becoming false during a pull hides the indicator, whereas a value that
    // stays the same never reruns this block.
    LaunchedEffect(uiState.isConnectionsRefreshed) {
        // Only reset when the fetch has finished
        if (isRefreshing.value && !uiState.isConnectionsRefreshed) {
            isRefreshing.value = false
        }
    }
    // An Error status replaces the whole scaffold, so the profile, the tabs and the add button all
    // disappear. The error's action button leaves through onBackClick.
    when (val connectionsStatus = uiState.connectionsStatus) {
        is ConnectionsStatus.Error -> {
            TpaLandingPageErrorScreen(
                title = connectionsStatus.title,
                subtitle = connectionsStatus.subtitle,
                actionButtonText = connectionsStatus.actionButtonText,
                onActionClick = onBackClick,
            )
        }

        is ConnectionsStatus.Idle,
        is ConnectionsStatus.Loading,
        is ConnectionsStatus.Success -> {
            // Idle, Loading and Success share this scaffold, so the top bar and the always-enabled
            // Add Connection button stay on screen while the list area below changes.
            Scaffold(
                modifier = Modifier,
                topBar = {
                    CommonTopAppBar(
                        title = uiState.title,
                        onNavigationClick = onBackClick
                    )
                },
                bottomBar = {
                    MqStickyButton(
                        text = "Add Connection",
                        enabled = true,
                        onClick = onAddConnectionClick,
                        testTag = "ADD_CONNECTION_TEST_TAG",
                        withNavigationBarsPadding = true,
                        iconRes = IconsR.drawable.ic_add,
                    )
                },
                backgroundColor = MqTheme.colors.background,
            ) { paddingValues ->
                PullToRefreshBox(
                    isRefreshing = isRefreshing.value,
                    onRefresh = { isRefreshing.value = true },
                    state = pullToRefreshState,
                    indicator = {
                        PullToRefreshDefaults.Indicator(
                            state = pullToRefreshState,
                            isRefreshing = isRefreshing.value,
                            modifier = Modifier.align(Alignment.TopCenter),
                            containerColor = MqTheme.colors.background,
                            color = MqTheme.colors.brand,
                        )
                    },
                ) {
                    // The scaffold's padding is applied inside the pull-to-refresh box so the
                    // content clears the top bar and the sticky button. verticalScroll gives the
                    // pull gesture scrollable content to act on.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // User profile
                        uiState.userProfile?.let {
                            // The profile header appears only when userProfile is non-null;
                            // without it the tabs sit at the top of the column.
                            ProfileSection(
                                userProfile = it,
                                modifier = Modifier.padding(
                                    horizontal = MqTheme.spacing.large,
                                    vertical = MqTheme.spacing.medium
                                )
                            )
                        }

                        // Tabs
                        TabSection(
                            selectedTab = uiState.selectedTab,
                            onTabSelected = onTabSelected
                        )

                        // A fixed gap separates the tabs from whatever the status below renders.
                        Spacer(modifier = Modifier.height(MqTheme.spacing.large))

                        // Connection list
                        when (val connectionStatus = uiState.connectionsStatus) {
                            is ConnectionsStatus.Loading -> {
                                // Loading shows a spinner below the tabs while the header and tabs
                                // stay visible. Idle falls into the empty else branch and shows
                                // nothing here. Error never reaches this inner when, because the
                                // outer when has already handled it.
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = MqTheme.spacing.large)
                                        .padding(top = MqTheme.spacing.medium),
                                    contentAlignment = Alignment.TopCenter,
                                ) {
                                    MqSpinner(
                                        size = SpinnerSize.M,
                                        variant = SpinnerVariant.BRAND,
                                    )
                                }
                            }

                            is ConnectionsStatus.Success -> {
                                // With a successful but empty list, showNeedHelpButton chooses
                                // between the illustrated empty state with a help link and plain
                                // centred text. Both use the same empty-connections string.
                                if (connectionStatus.connections.isEmpty()) {
                                    // Empty state
                                    if (uiState.showNeedHelpButton) {
                                        ConnectionSuccessEmptyState(
                                            onFindingNewConnectionClick = onFindingNewConnectionClick
                                        )
                                    } else {
                                        Text(
                                            text = stringResource(R.string.tpa_empty_connections),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = MqTheme.colors.textPrimary,
                                            textAlign = TextAlign.Center,
                                            style = MqTheme.typography.body,
                                        )
                                    }
                                } else {
                                    // A non-empty list is handed over together with the
                                    // help-button flag, which this function uses to decide the
                                    // trailing button.
                                    ConnectionSuccessContent(
                                        connections = connectionStatus.connections,
                                        onConnectionItemClick = onConnectionItemClick,
                                        onFindingNewConnectionClick = onFindingNewConnectionClick,
                                        showNeedHelpButton = uiState.showNeedHelpButton,
                                    )
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * The whole row is one click target that passes its item back. clickable comes before padding, so
 * the padded edges are tappable too. The weight(1f) text column takes the spare width and pushes
 * the chevron to the end.
 */
@Composable
private fun ConnectionItemRow(
    item: TpaConnectionUiItem,
    onClick: (TpaConnectionUiItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(horizontal = MqTheme.spacing.medium, vertical = MqTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (item) {
            is TpaConnectionUiItem.Individual -> {
                // displayName is passed as the avatar text exactly as given, whereas the platform
                // branch derives initials itself.
                MqAvatar(
                    type = AvatarContent.Text(item.displayName),
                    size = AvatarSize.L,
                    surface = AvatarSurface.L0,
                )
                Spacer(modifier = Modifier.width(MqTheme.spacing.medium))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = item.fullName,
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.bodyStrong,
                    )
                    Spacer(modifier = Modifier.height(MqTheme.spacing.extraSmall))
                    Text(
                        text = stringResource(R.string.tpa_individual_connection),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.caption,
                    )
                }
            }

            is TpaConnectionUiItem.Platform -> {
                // platform icon
                val iconUrl = item.logoUrl
                // With a logoUrl the logo is loaded through LocalImageLoader.current, and the same
                // placeholder drawable covers both loading and failure. Without a URL the avatar
                // shows the initials of the platform name, or empty text if there are none.
                val avatarContent = if (iconUrl != null) {
                    AvatarContent.ExternalImage(
                        imageLoader = LocalImageLoader.current,
                        url = iconUrl,
                        contentDescription = "platform icon",
                        placeholderDrawable = R.drawable.ic_platform_placeholder,
                        errorDrawable = R.drawable.ic_platform_placeholder,
                    )
                } else {
                    AvatarContent.Text(
                        value = getInitials(item.name).orEmpty()
                    )
                }
                MqAvatar(
                    type = avatarContent,
                    size = AvatarSize.L,
                    surface = AvatarSurface.L0,
                )
                Spacer(modifier = Modifier.width(MqTheme.spacing.medium))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = item.name,
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.bodyStrong,
                    )
                    Spacer(modifier = Modifier.height(MqTheme.spacing.extraSmall))
                    // Platform rows use the tertiary text colour for their caption, while
                    // individual rows use the secondary colour.
                    Text(
                        text = stringResource(R.string.tpa_platform_connection),
                        color = MqTheme.colors.textTertiary,
                        style = MqTheme.typography.caption,
                    )
                }
            }
        }
        // The chevron sits outside the when, so both connection kinds end with the same trailing
        // icon.
        Icon(
            painter = painterResource(IconsR.drawable.ic_chevron_right),
            contentDescription = "View details",
            tint = MqTheme.colors.iconSecondary,
        )
    }
}

/**
 * Lays out the connections as rows inside one rounded card, optionally followed by a help link.
 */
@Composable
private fun ConnectionSuccessContent(
    connections: List<TpaConnectionUiItem>,
    onConnectionItemClick: (TpaConnectionUiItem) -> Unit,
    onFindingNewConnectionClick: () -> Unit,
    showNeedHelpButton: Boolean = true,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MqTheme.spacing.large)
    ) {
        // The shadow is drawn by the modifier using the same rounded shape as the card. The card's
        // own elevation is zero so that no second shadow is drawn.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(4.dp, RoundedCornerShape(MqTheme.spacing.regular)),
            shape = RoundedCornerShape(MqTheme.spacing.regular),
            backgroundColor = MqTheme.colors.surface,
            elevation = 0.dp,
        ) {
            Column(
                modifier = Modifier.testTag("CONNECTION_LIST_TEST_TAG")
            ) {
                // Dividers go only between rows. With three connections, indexes 0 and 1 get a
                // divider and index 2 does not, giving two dividers; a single connection gets
                // none.
                connections.forEachIndexed { index, item ->
                    ConnectionItemRow(
                        item = item,
                        onClick = onConnectionItemClick
                    )
                    if (index < connections.size - 1) {
                        MqDivider(
                            modifier = Modifier.padding(horizontal = MqTheme.spacing.medium)
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(MqTheme.spacing.large))
        // The default is true, but the caller always passes uiState.showNeedHelpButton. The
        // trailing spacer is added only with the button, so the bottom gap shrinks when it is
        // hidden.
        if (showNeedHelpButton) {
            MqButton(
                modifier = Modifier
                    .testTag("NEED_HELP_FINDING_A_CONNECTION_TEST_TAG"),
                width = WidthMode.FLUID,
                text = stringResource(R.string.tpa_need_help_finding_connection),
                variant = ButtonVariant.TEXT,
                onClick = onFindingNewConnectionClick,
            )
            Spacer(modifier = Modifier.height(MqTheme.spacing.medium))
        }
    }
}

/**
 * Centred empty-state block: an illustration, the empty-connections message and a text-style help
 * button that calls onFindingNewConnectionClick.
 */
@Composable
private fun ConnectionSuccessEmptyState(onFindingNewConnectionClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MqTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The illustration's size comes from the extraLarge spacing token, so changing that token
        // also resizes this image.
        Image(
            painter = painterResource(IconsR.drawable.illustration_no_connections),
            contentDescription = "No connections icon",
            modifier = Modifier
                .padding(vertical = MqTheme.spacing.small)
                .size(MqTheme.spacing.extraLarge),
        )
        Text(
            text = stringResource(R.string.tpa_empty_connections),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.bodyStrong,
        )
        MqButton(
            modifier = Modifier.padding(vertical = MqTheme.spacing.small),
            width = WidthMode.FLUID,
            text = stringResource(R.string.tpa_need_help_finding_connection),
            variant = ButtonVariant.TEXT,
            onClick = onFindingNewConnectionClick,
        )
    }
}
