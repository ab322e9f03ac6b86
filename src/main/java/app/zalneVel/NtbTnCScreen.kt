/*
 * Shows a terms-and-conditions screen inside NtbScaffold, with a scrollable column holding an
 * optional progress tracker, an icon, a header and optional hyperlink text, and a bottom bar built
 * by TnCCheckboxRow. The caller owns the enabled state. It reads it from uiState.buttonEnabled and
 * only asks for a change through setButtonEnabled. The screen asks for it to be enabled when
 * scrolling reaches the end or when the see-more button is tapped. A progress bar overlays
 * everything while uiState.showProgressbar is true.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.brand.ProgressTracker
import app.brand.SeeMoreButton
import app.ui.theme.AppTheme
import app.ui.widget.MBHyperlinkText as HyperlinkText
import app.ui.widget.NtbProgressbar
import app.ui.widget.NtbBottomBar
import app.ui.widget.NtbScaffold
import app.widget.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("LongMethod", "LongParameterList", "FunctionNaming")
@Composable
fun NtbTnCScreen(
    modifier: Modifier = Modifier,
    header: String,
    @DrawableRes iconRes: Int,
    analytics: Analytics? = null,
    uiState: TnCUiState,
    setButtonEnabled: (Boolean) -> Unit,
    linkText: String? = null,
    linkMap: Map<String, String>? = null,
    bottomBarText: String? = null,
    onCancel: (() -> Unit)? = null,
    onNext: (() -> Unit)? = null,
    @DrawableRes navIconRes: Int? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // True once the terms have been scrolled all the way down
    val scrolledToEnd = remember { derivedStateOf { scrollState.value == scrollState.maxValue } }
    // The LaunchedEffect keyed on Unit runs each time this branch enters composition. Once the
    // caller sets buttonEnabled, the branch leaves composition and no further calls are made.
    if (scrolledToEnd.value && !uiState.buttonEnabled) {
        LaunchedEffect(Unit) { setButtonEnabled.invoke(true) }
    }

    // onNext goes to the scaffold's menu-click slot together with navIconRes, so the forward
    // action lives in the top bar, not in the bottom bar.
    NtbScaffold(
        modifier = modifier,
        bottomBar = {
            TnCCheckboxRow(
                bottomBarText = bottomBarText,
                onCancel = onCancel,
                uiState = uiState,
                analytics = analytics
            )
        },
        onMenuClick = onNext,
        iconRes = navIconRes,
        screenName = uiState.screenName,
        newScreenName = uiState.newScreenName,
        analytics = analytics,
        topIconEventName = uiState.topIconEventName
    ) { paddings ->
        Box(modifier = Modifier.fillMaxSize().padding(paddings)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.space.large)
                    .verticalScroll(scrollState)
            ) {
                // The tracker is drawn only when trackerIconId is non-null. Only then are
                // numberOfSteps and currentStep read.
                uiState.trackerIconId?.let { resId ->
                    ProgressTracker(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.progress_tracker_height)),
                        maxUnit = uiState.numberOfSteps,
                        currentUnit = uiState.currentStep,
                        unitIcon = resId
                    )
                }
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(110.dp)
                        .padding(top = AppTheme.space.medium, bottom = AppTheme.space.xLarge),
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = header,
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.headline
                )
                Spacer(modifier = Modifier.weight(1f))
                // The link block is skipped for both null and empty text, while linkMap may still
                // be null when text is present.
                if (!linkText.isNullOrEmpty()) {
                    HyperlinkText(
                        modifier = Modifier.padding(vertical = AppTheme.space.medium),
                        text = linkText,
                        links = linkMap,
                        onLinkClick = onLinkClick
                    )
                }
            }
            // The button stays visible until either the scroll reaches the end or the caller
            // reports the button as enabled, whichever comes first.
            if (!scrolledToEnd.value && !uiState.buttonEnabled) {
                SeeMoreButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = AppTheme.space.medium),
                    onClick = { scope.scrollAndEnableButton(setButtonEnabled, scrollState) }
                )
            }

            if (uiState.showProgressbar) {
                NtbProgressbar(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

private fun CoroutineScope.scrollAndEnableButton(
    enableButton: (Boolean) -> Unit,
    scrollState: ScrollState,
) {
    // Scrolling by the full maxValue from any position carries the content to the end, because
    // ScrollState stops at maxValue. For example, at value 300 with maxValue 1000, a request of
    // 1000 stops after 700.
    launch { scrollState.animateScrollBy(scrollState.maxValue.toFloat()) }
    // This runs right after launch returns, so the enable request happens before the animation
    // finishes rather than after it.
    enableButton(true)
}

@Composable
private fun TnCCheckboxRow(
    bottomBarText: String?,
    onCancel: (() -> Unit)?,
    uiState: TnCUiState,
    analytics: Analytics?,
) {
    val isButtonEnabled = uiState.buttonEnabled
    NtbBottomBar(
        emptyItemText = bottomBarText,
        isEmptyBarEnabled = isButtonEnabled,
        onEmptyItemRepeatedLongTapped = onCancel,
        analyticsType = analytics,
        selectAnalyticsName = uiState.analyticsButtonPrefix ?: uiState.screenName,
        selectAnalyticsTarget = uiState.analyticsPrimaryEventName
    )
}
