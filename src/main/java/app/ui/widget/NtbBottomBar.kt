/*
 * Builds a sticky bottom bar on a design-system button that has a main action and a secondary
 * empty-bar action; each action records analytics and then calls the caller's callback.
 * NtbAnimatedBottomBar renders NtbBottomBar either inside a slide-in animation or inside a
 * full-width box filled with the theme background. With animation on, it calls an
 * automatic-selection callback once the enter transition settles. NtbBottomBar picks a color
 * template from the theme and the transparency flag, then hands the wrapped handlers to
 * ButtonSticky.
 */
package app.ui.widget

import icons.IconResources
import analytics2.Analytics
import analytics2.trackScreenClick
import app.ui.theme.AppTheme
import app.ui.util.isNtbFlowTheme
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import designsystem.compose.ButtonSticky
import designsystem.compose.ColorTemplet
import ui.util.trackEvent

@Composable
fun NtbAnimatedBottomBar(
    modifier: Modifier = Modifier,
    emptyItemText: String? = null,
    emptyItemTag: String? = null,
    onEmptyItemTapped: (() -> Unit)? = null,
    onEmptyItemRepeatedLongTapped: (() -> Unit)? = null,
    onEmptyItemAutomaticSelected: (() -> Unit)? = null,
    isEmptyBarEnabled: Boolean = true,
    isVisibilityAnimationEnabled: Boolean = false,
    isTransparent: Boolean = false,
    isCompact: Boolean = false,
    @DrawableRes iconImage: Int = IconResources.animatedBottomBarIcon,
    analyticsType: Analytics? = null,
    selectAnalyticsName: String? = null,
    selectAnalyticsTarget: String? = null,
    selectAnalyticsTag: Map<String, Any>? = null,
    repeatedSelectAnalyticsTag: Map<String, Any>? = null,
) {
    // The bar is kept in a composable lambda so both branches render the same call. Parameters not
    // passed here keep NtbBottomBar's defaults: select tracking on, screen-click tracking off, not
    // emphasized.
    val bottomBar = @Composable {
        NtbBottomBar(
            modifier = modifier,
            emptyItemText = emptyItemText,
            emptyItemTag = emptyItemTag,
            onEmptyItemTapped = onEmptyItemTapped,
            onEmptyItemRepeatedLongTapped = onEmptyItemRepeatedLongTapped,
            isEmptyBarEnabled = isEmptyBarEnabled,
            analyticsType = analyticsType,
            selectAnalyticsName = selectAnalyticsName,
            selectAnalyticsTarget = selectAnalyticsTarget,
            selectAnalyticsTag = selectAnalyticsTag,
            repeatedSelectAnalyticsTag = repeatedSelectAnalyticsTag,
            isTransparent = isTransparent,
            isCompact = isCompact,
            iconImage = iconImage,
        )
    }
    if (isVisibilityAnimationEnabled) {
        // The state is remembered across recompositions and starts at false. Setting the target to
        // true on the first composition is what makes AnimatedVisibility play the enter transition
        // instead of showing the bar at once.
        val visibleState = remember { MutableTransitionState(false) }
        visibleState.targetState = true

        // Invoked from an effect keyed on the finished state, so it runs once the enter animation
        // has finished and is not repeated on recomposition.
        val isEnterFinished = visibleState.currentState && visibleState.isIdle
        LaunchedEffect(isEnterFinished) {
            // The effect also launches on the first composition, while the flag is still false, so
            // this check is what stops the callback from firing before the animation ends.
            if (isEnterFinished) {
                onEmptyItemAutomaticSelected?.invoke()
            }
        }

        // The offset lambda receives the bar's full height, so a 120px bar starts 60px below its
        // resting place and slides up.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = slideInVertically(
                initialOffsetY = { it / 2 }
            )
        ) {
            bottomBar()
        }
    } else {
        // Without animation, the bar sits in a full-width box painted with the theme background.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.background)
        ) {
            bottomBar()
        }
    }
}

@Composable fun NtbBottomBar(
    modifier: Modifier = Modifier,
    emptyItemText: String? = null,
    emptyItemTag: String? = null,
    onEmptyItemTapped: (() -> Unit)? = null,
    onEmptyItemRepeatedLongTapped: (() -> Unit)? = null,
    isEmptyBarEnabled: Boolean = true,
    analyticsType: Analytics? = null,
    selectAnalyticsName: String? = null,
    selectAnalyticsTarget: String? = null,
    repeatedSelectCustomAnalyticTarget: String? = null,
    isSelectAnalyticEnabled: Boolean = true,
    isScreenClickAnalyticEnabled: Boolean = false,
    screenClickAnalyticsName: String? = null,
    selectAnalyticsTag: Map<String, Any>? = null,
    repeatedSelectAnalyticsTag: Map<String, Any>? = null,
    isTransparent: Boolean = false,
    isEmphasized: Boolean = false,
    isCompact: Boolean = false,
    @DrawableRes iconImage: Int = IconResources.bottomBarIcon,
) {
    // PRIMARY applies only when the context is not in the Ntb flow theme and the bar is not
    // transparent; either condition alone selects MONO.
    val colorTemplet =
        if (!LocalContext.current.isNtbFlowTheme() && !isTransparent) ColorTemplet.PRIMARY else ColorTemplet.MONO

    // Both click handlers are always set; they only track and call back when a callback was given.
    val onSelect: (() -> Unit)? =
        {
            onEmptyItemTapped?.let {
                // The event name is selectAnalyticsTarget, or emptyItemText when that is null,
                // with spaces turned into underscores. For example, "Add item" becomes "Add_item".
                // The name is null when both are null.
                if (analyticsType != null && isSelectAnalyticEnabled) {
                    trackEvent(
                        analytics = analyticsType,
                        screenTypeName = selectAnalyticsName,
                        eventTypeName = (selectAnalyticsTarget ?: emptyItemText)?.replace(" ", "_"),
                        params = selectAnalyticsTag
                    )
                }

                // Screen-click tracking needs non-empty text and a non-empty screen name, an
                // analytics instance, and the flag. The tag map is turned into a list of pairs,
                // which is empty when the map is null.
                if (!emptyItemText.isNullOrEmpty() && !screenClickAnalyticsName.isNullOrEmpty() &&
                    analyticsType != null && isScreenClickAnalyticEnabled
                ) {
                    val extraParams = selectAnalyticsTag?.toList() ?: listOf()
                    analyticsType.trackScreenClick(emptyItemText, screenClickAnalyticsName, extraParams)
                }

                // The caller's callback runs only after both tracking steps.
                it()
            }
        }

    val onRepeatSelect: (() -> Unit)? =
        {
            onEmptyItemRepeatedLongTapped?.let {
                // Mirrors onSelect, but the event name comes from
                // repeatedSelectCustomAnalyticTarget or emptyItemTag, and it uses the repeated tag
                // map.
                if (analyticsType != null && isSelectAnalyticEnabled) {
                    trackEvent(
                        analytics = analyticsType,
                        screenTypeName = selectAnalyticsName,
                        eventTypeName = (repeatedSelectCustomAnalyticTarget ?: emptyItemTag)?.replace(" ", "_"),
                        params = repeatedSelectAnalyticsTag,
                    )
                }

                if (!emptyItemTag.isNullOrEmpty() && !screenClickAnalyticsName.isNullOrEmpty() && analyticsType != null && isScreenClickAnalyticEnabled) {
                    val extraParams = repeatedSelectAnalyticsTag?.toList() ?: listOf()
                    analyticsType.trackScreenClick(emptyItemTag, screenClickAnalyticsName, extraParams)
                }

                it()
            }
        }

    // isEmptyBarEnabled enables both the main button and the empty bar, and the same icon is shown
    // on both.
    ButtonSticky(
        modifier = modifier,
        text = emptyItemText,
        colorTemplet = colorTemplet,
        enabled = isEmptyBarEnabled,
        onClick = onSelect,
        emptyBarLabel = emptyItemTag,
        emptyBarEnabled = isEmptyBarEnabled,
        onEmptyBarClick = onRepeatSelect,
        isCompact = isCompact,
        isEmphasized = isEmphasized,
        iconStart = iconImage,
        iconEmptyBar = iconImage,
    )
}
