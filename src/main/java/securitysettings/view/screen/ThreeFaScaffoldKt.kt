/*
 * Builds a screen with an optional top bar, up to three sticky bottom buttons, a lazy list body
 * and a loading spinner. The top bar title hides while the list item whose key equals the title is
 * on screen, using a derived state read from the list layout. Top bar and button clicks go through
 * private helpers that drop them while loading. Before running the action, the bottom button
 * helpers may log a click event. A screen view is tracked once when the composable enters
 * composition, if analytics and a non-empty screen name are given.
 */
package securitysettings.view.screen

import E.P0_2
import analytics2.Analytics
import analytics.trackButtonClick
import analytics.trackScreenView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import components.ButtonStyle
import components.Spinner
import components.stickyButton
import designsystem.R
import theme.AppTheme
import app.analytics5.BcCustomAttribute

/**
 * Most parameters are optional; a bar or button appears only when its label or handler is
 * supplied, and isLoading both shows the spinner and makes every click helper here do nothing.
 */
@Composable
fun ThreeFaScaffold(
    modifier: Modifier = Modifier,
    title: String? = null,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    listState: LazyListState = rememberLazyListState(),
    horizontalPadding: Dp = AppTheme.space.medium,
    hideContent: Boolean = false,

    // Sticky buttons
    primaryLabel: String? = null,
    secondaryLabel: String? = null,
    tertiaryLabel: String? = null,
    primaryAction: (() -> Unit)? = null,
    secondaryAction: (() -> Unit)? = null,
    tertiaryAction: (() -> Unit)? = null,
    isPrimaryEnabled: Boolean = true,
    isSecondaryEnabled: Boolean = true,

    // Top bar
    onBackClick: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
    actionLabel: String? = null,
    backIcon: Int? = R.drawable.ic_back,
    actionIcon: Int? = null,

    isLoading: Boolean = false,
    hideTopBar: Boolean = false,
    alignLastItemToBottom: Boolean = true,

    // Tracking
    analytics: Analytics? = null,
    screenName: String? = null,
    screenAttributes: Map<String, Any>? = null,
    primaryTrackingName: String? = null,
    secondaryTrackingName: String? = null,
    tertiaryTrackingName: String? = null,
    primaryTrackingAttributes: Map<String, Any>? = null,
    secondaryTrackingAttributes: Map<String, Any>? = null,

    primaryAttribute: BcCustomAttribute? = null,
    secondaryAttribute: BcCustomAttribute? = null,
    tertiaryAttribute: BcCustomAttribute? = null,

    content: LazyListScope.() -> Unit,
) {
    val context = LocalContext.current

    // The top bar title is hidden while the list item keyed by the title is visible
    val showHeader by remember(listState, title) {
        // derivedStateOf reads the list layout, so showHeader changes only when the match result
        // flips, not on every scroll frame; remember is keyed on listState and title, so a new
        // title builds a new derived state.
        derivedStateOf {
            // With title "Security", showHeader is true only while the item keyed "Security" is
            // visible; with a null or empty title it is true whenever any item is visible, which
            // hides the top bar title in that case.
            hasMatchingKey(listState, title)
        }
    }

    Box(modifier = P0_2.a(Modifier.fillMaxSize())) {
        Scaffold(
            modifier = modifier,
            scaffoldState = scaffoldState,
            topBar = {
                if (!hideTopBar) {
                    // The back icon is passed only when onBackClick is set, so no icon shows
                    // without a handler; both top bar clicks are ignored while isLoading is true.
                    ThreeFaTopBar(
                        title = title,
                        showTitle = !showHeader,
                        backIconRes = if (onBackClick == null) null else backIcon,
                        onBackClick = { invokeIfEnabled(onBackClick, isLoading) },
                        onActionClick = { invokeIfEnabledSecondary(onActionClick, isLoading) },
                        actionIconRes = actionIcon,
                        actionText = actionLabel,
                    )
                }
            },
            bottomBar = {
                if (!primaryLabel.isNullOrEmpty() ||
                    !secondaryLabel.isNullOrEmpty() ||
                    !tertiaryLabel.isNullOrEmpty()
                ) {
                    // The bottom bar is built when at least one label is non-empty; each button
                    // routes through its click helper, which skips both tracking and the action
                    // while loading.
                    stickyButton(
                        primaryLabel = primaryLabel,
                        primaryStyle = ButtonStyle.PRIMARY,
                        primaryEnabled = isPrimaryEnabled,
                        primaryButtonAction = {
                            onPrimaryClick(
                                primaryAction,
                                isLoading,
                                primaryLabel,
                                screenName,
                                analytics,
                                primaryTrackingName,
                                primaryTrackingAttributes
                            )
                        },
                        primaryAttribute = primaryAttribute,
                        secondaryLabel = secondaryLabel,
                        secondaryEnabled = isSecondaryEnabled,
                        secondaryButtonAction = {
                            onSecondaryClick(
                                secondaryAction,
                                isLoading,
                                secondaryLabel,
                                screenName,
                                analytics,
                                secondaryTrackingName,
                                secondaryTrackingAttributes
                            )
                        },
                        secondaryAttribute = secondaryAttribute,
                        tertiaryLabel = tertiaryLabel,
                        tertiaryButtonAction = {
                            onTertiaryClick(
                                tertiaryAction,
                                isLoading,
                                tertiaryLabel,
                                screenName,
                                analytics,
                                tertiaryTrackingName,
                                secondaryTrackingAttributes
                            )
                        },
                        tertiaryAttribute = tertiaryAttribute,
                    )
                }
            },
            backgroundColor = AppTheme.colors.background,
        ) { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                // The bottom aligned arrangement stacks items from the top and places the last one
                // against the bottom edge: for height 1000 and item heights 100, 200 and 50, the
                // positions are 0, 100 and 950. It is remembered so recompositions reuse one
                // instance.
                val verticalArrangement: Arrangement.Vertical = if (alignLastItemToBottom) {
                    remember { BottomAlignedArrangement() }
                } else {
                    Arrangement.Top
                }
                // Items come from the content lambda; with bottom alignment on, the last item it
                // emits is the one pinned to the bottom.
                LazyColumn(
                    modifier = Modifier.fillMaxHeight().padding(horizontal = horizontalPadding),
                    state = listState,
                    verticalArrangement = verticalArrangement,
                    content = content
                )
                // The spinner is drawn after the list in the same Box, so it sits centered above
                // the list content.
                if (isLoading) {
                    Spinner(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }

    // Keyed on Unit, the effect runs once when it enters composition, so later changes to
    // screenName or screenAttributes send no new screen view. If analytics or screenName is
    // missing at first and set later, the effect enters composition then and tracks once.
    if (analytics != null && !screenName.isNullOrEmpty()) {
        DisposableEffect(Unit) {
            // Attributes reach the tracker as key and value pairs, an empty list when no map is
            // given.
            val params = screenAttributes?.toList() ?: emptyList()
            trackScreenView(analytics, screenName, params)
            // Nothing needs undoing when the effect leaves composition.
            NoOpDisposableEffect()
        }
    }
}

/**
 * Runs the action only when it is non-null and disabled is false; the top bar passes isLoading as
 * disabled.
 */
private fun invokeIfEnabled(action: (() -> Unit)?, disabled: Boolean) {
    if (action != null) {
        val enabledAction = if (disabled) null else action
        enabledAction?.invoke()
    }
}

/**
 * Same rule as invokeIfEnabled, used for the top bar action click.
 */
private fun invokeIfEnabledSecondary(action: (() -> Unit)?, disabled: Boolean) {
    if (action != null) {
        val enabledAction = if (disabled) null else action
        enabledAction?.invoke()
    }
}

/**
 * Does nothing when action is null or disabled is true; otherwise it logs the click first, then
 * runs the action.
 */
private fun onPrimaryClick(
    action: (() -> Unit)?,
    disabled: Boolean,
    label: String?,
    screenName: String?,
    analytics: Analytics?,
    trackingName: String?,
    map: Map<String, Any>?
) {
    if (action != null) {
        val enabledAction = if (disabled) null else action
        if (enabledAction != null) {
            // Tracking needs a non-empty label, a non-empty screen name and an analytics instance;
            // without them the action still runs. The event name falls back to the label, so label
            // "Continue" with no tracking name is logged as "Continue".
            if (!label.isNullOrEmpty() && !screenName.isNullOrEmpty() && analytics != null) {
                val params = map?.toList() ?: emptyList()
                trackButtonClick(analytics, trackingName ?: label, screenName, params)
            }
            enabledAction.invoke()
        }
    }
}

/**
 * Same gating and order as onPrimaryClick, for the secondary button.
 */
private fun onSecondaryClick(
    action: (() -> Unit)?,
    disabled: Boolean,
    label: String?,
    screenName: String?,
    analytics: Analytics?,
    trackingName: String?,
    map: Map<String, Any>?
) {
    if (action != null) {
        val enabledAction = if (disabled) null else action
        if (enabledAction != null) {
            if (!label.isNullOrEmpty() && !screenName.isNullOrEmpty() && analytics != null) {
                val params = map?.toList() ?: emptyList()
                trackButtonClick(analytics, trackingName ?: label, screenName, params)
            }
            enabledAction.invoke()
        }
    }
}

/**
 * Same gating and order as onPrimaryClick, for the tertiary button, with whatever attribute map
 * the caller passes in.
 */
private fun onTertiaryClick(
    action: (() -> Unit)?,
    disabled: Boolean,
    label: String?,
    screenName: String?,
    analytics: Analytics?,
    trackingName: String?,
    map: Map<String, Any>?
) {
    if (action != null) {
        val enabledAction = if (disabled) null else action
        if (enabledAction != null) {
            if (!label.isNullOrEmpty() && !screenName.isNullOrEmpty() && analytics != null) {
                val params = map?.toList() ?: emptyList()
                trackButtonClick(analytics, trackingName ?: label, screenName, params)
            }
            enabledAction.invoke()
        }
    }
}

// True when a visible item has the given key, or when any item is visible and no key is given
private fun hasMatchingKey(listState: LazyListState, key: String?): Boolean {
    // any returns false when no items are visible, so before the first layout or with an empty
    // list showHeader is false and the top bar shows its title.
    return listState.layoutInfo.visibleItemsInfo.any {
        key.isNullOrEmpty() || it.key == key
    }
}
