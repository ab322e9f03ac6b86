/*
 * Renders one scrollable intro step with an optional progress tracker, image, texts, time
 * indicator and link button inside NtbScaffold, and a bottom bar drawn by IntroTitleBar. Enabling
 * the bottom bar depends on a round trip through the caller. When the column is scrolled to its
 * end, setButtonEnabled(true) is reported upward. The caller is expected to return a new
 * introStepUiState with buttonEnabled set. IntroTitleBar reads that flag, together with
 * showProgressbar, to decide whether the bottom bar labels can be tapped.
 */
package app.zalneVel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import icons.IconResources
import androidx.compose.material3.Text
import analytics2.Analytics
import app.ui.theme.MqTheme
import app.ui.widget.NtbBottomBar
import app.ui.widget.NtbScaffold
import app.ui.widget.NtbTimeIndicator
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import mqui.compose.ButtonSize as MqButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode
import au.com.valrevan.widget.ViewIds
import app.brand.ProgressTracker
import androidx.compose.ui.Alignment

/**
 * Only header is always shown. Each other nullable content argument hides its element when null,
 * and description and buttonText also hide it when empty. The three click callbacks go to
 * different places: onPrimaryClick and onSecondaryClick go to the scaffold's top icons, and
 * onBackClick goes to the bottom bar.
 */
@Composable
fun ImageIntroScreen(
    modifier: Modifier = Modifier,
    header: String,
    subHeader: String? = null,
    analytics: Analytics? = null,
    introStepUiState: KycIntroStepUiState,
    setButtonEnabled: (Boolean) -> Unit,
    timeIndicator: String? = null,
    description: String? = null,
    buttonText: String? = null,
    buttonUrl: String? = null,
    @DrawableRes iconId: Int? = null,
    leftLabel: String? = null,
    rightLabel: String? = null,
    @DrawableRes startIconId: Int? = IconResources.startIcon,
    @DrawableRes endIconId: Int? = IconResources.endIcon,
    onBackClick: (() -> Unit)? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onUrlClick: ((String) -> Unit)? = null
) {

    // The same state object is passed to the Column's verticalScroll and read by isAtEnd, so the
    // end check follows the real scroll position.
    val scrollState = rememberScrollState()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel. If the content fits without scrolling, both value and maxValue are 0, so isAtEnd is
    // true at once.
    val isAtEnd by remember { derivedStateOf { scrollState.value == scrollState.maxValue } }

    // enable the button once the user has scrolled to the end
    if (isAtEnd && !introStepUiState.buttonEnabled) {

        // The effect keeps the callback out of the composition body. Keyed on Unit, it runs once
        // each time this branch enters composition. Once the caller sets buttonEnabled, the branch
        // leaves. Nothing here ever sets the flag back to false, so scrolling up again keeps it
        // enabled.
        LaunchedEffect(Unit) {
            setButtonEnabled(true)
        }
    }

    // The scaffold's back and menu icons call onPrimaryClick and onSecondaryClick, not
    // onBackClick. Screen names and the top icon event name come from the UI state for analytics.
    NtbScaffold(
        modifier = modifier,
        iconRes = startIconId,
        titleIconRes = endIconId,
        onBackClick = onPrimaryClick,
        onMenuClick = onSecondaryClick,
        hasBorder = false,
        screenName = introStepUiState.screenName,
        newScreenName = introStepUiState.newScreenName,
        analytics = analytics,
        topIconEventName = introStepUiState.topIconEventName,

        bottomBar = {
            IntroTitleBar(introStepUiState, leftLabel, rightLabel, onBackClick, analytics)
        },
        bodyContent = { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                contentAlignment = Alignment.TopStart
            ) {

                // Content scrolls inside the padded Box, and its scroll position feeds scrollState
                // and therefore isAtEnd.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The tracker appears only when an icon is supplied. It draws currentStep out
                    // of numberOfSteps, for example 2 of 5.
                    if (introStepUiState.trackerIconId != null) {
                        ProgressTracker(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(ViewIds.progressTrackerHeight)),
                            maxUnit = introStepUiState.numberOfSteps,
                            currentUnit = introStepUiState.currentStep,
                            unitIcon = introStepUiState.trackerIconId,
                        )
                    }

                    if (iconId != null)
                        // The image is decorative: its null contentDescription keeps it out of
                        // accessibility announcements.
                        Image(
                            painter = painterResource(iconId),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = MqTheme.space.imageBottom)
                        )

                    Text(
                        text = header,
                        modifier = Modifier.padding(
                            start = MqTheme.space.horizontal,
                            end = MqTheme.space.horizontal,
                            bottom = MqTheme.space.vertical
                        ),
                        color = MqTheme.colors.headingText,
                        style = MqTheme.typography.heading)

                    // Only null hides the sub-header, so an empty string still takes up its
                    // vertical padding.
                    if (subHeader != null)
                        Text(
                            text = subHeader,
                            modifier = Modifier.padding(
                                start = MqTheme.space.horizontal,
                                end = MqTheme.space.horizontal,
                                top = MqTheme.space.vertical,
                                bottom = MqTheme.space.vertical),
                            color = MqTheme.colors.bodyText,
                            style = MqTheme.typography.body)

                    if (timeIndicator != null)
                        NtbTimeIndicator(
                            timeIndicator,
                            modifier = Modifier
                                .padding(start = MqTheme.space.horizontal, end = MqTheme.space.horizontal, bottom = MqTheme.space.indicatorBottom))

                    Spacer(Modifier.weight(1f))

                    // isNullOrEmpty hides the description for both null and "", unlike the
                    // sub-header check.
                    if (!description.isNullOrEmpty())
                        Text(
                            text = description,
                            modifier = Modifier.padding(
                                horizontal = MqTheme.space.horizontal
                            ),
                            color = MqTheme.colors.bodyText,
                            style = MqTheme.typography.body
                        )

                    // link
                    if (!buttonText.isNullOrEmpty()) {
                        // The button is shown whenever buttonText is non-empty. A tap forwards
                        // buttonUrl only when the URL is non-empty and onUrlClick is set, and
                        // otherwise does nothing.
                        MqButton(
                            modifier = Modifier
                                .padding(
                                    start = MqTheme.space.horizontal,
                                    top = MqTheme.space.buttonTop,
                                    end = MqTheme.space.horizontal,
                                    bottom = MqTheme.space.vertical
                                ),
                            widthMode = WidthMode.FLUID,
                            text = buttonText,
                            size = MqButtonSize.S,
                            variant = ButtonVariant.TEXT,
                            enabled = true,
                            onClick = {
                                if (!buttonUrl.isNullOrEmpty()) onUrlClick?.invoke(buttonUrl)
                            },
                            icon = IconResources.linkIcon
                        )
                    }
                }
            }
        }
    )
}

/**
 * Turns the UI state flags into NtbBottomBar arguments. Its analytics flags and names come from
 * introStepUiState, while the labels and tap handler come from the screen's arguments.
 */
@Composable
private fun IntroTitleBar(
    introStepUiState: KycIntroStepUiState,
    leftLabel: String? = null,
    rightLabel: String? = null,
    onBackClick: (() -> Unit)? = null,
    analytics: Analytics? = null
) {

    val isEventItemRequired = introStepUiState.isEventItemRequired
    val isEventNameRequired = introStepUiState.isEventNameRequired
    val newScreenName = introStepUiState.newScreenName
    val analyticsButtonPrefix = introStepUiState.analyticsButtonPrefix
    // Labels can be tapped only after the scroll-to-end enablement and while no progress bar
    // shows. For example, buttonEnabled true with showProgressbar true still leaves them disabled.
    val enableClickableLabels = introStepUiState.buttonEnabled &&  !introStepUiState.showProgressbar

    // leftLabel becomes the item text and rightLabel its tag. Tapping calls onBackClick, gated by
    // isEmptyBarEnabled.
    NtbBottomBar(
        emptyItemText = leftLabel,
        emptyItemTag = rightLabel,
        analyticsType = analytics,
        selectAnalyticsName = newScreenName,
        isEmptyBarEnabled = enableClickableLabels,
        onEmptyItemTapped = onBackClick,
        selectAnalyticsTarget = analyticsButtonPrefix,
        isSelectAnalyticEnabled = isEventNameRequired,
        isScreenClickAnalyticEnabled = isEventItemRequired,
    )
}
