/*
 * Renders one intro step: a scaffold with analytics-aware top icons and bottom bar, a lazy list of
 * text items, and a Lottie progress animation loaded from the raw resource passed as progressStep.
 * NtbIntroScreen builds the shared state once and hands it down to the bottom bar, the content and
 * the list builder. That state is the animation composition and its playback, the list scroll
 * state, a coroutine scope and whether the list is scrolled to its end. The button stays off until
 * setButtonEnabled is called, either from the bottom bar's repeated long tap or after the see-more
 * button finishes its scroll. Whether the animation is drawn as finished comes from
 * introStepUiState, not from playback.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import app.R
import app.brand.SeeMoreButton
import ui.util.isScrolledToEnd
import app.ui.theme.MqTheme
import app.ui.widget.MBHyperlinkText
import app.ui.widget.NtbBottomBar
import app.ui.widget.NtbScaffold
import app.ui.widget.NtbTimeIndicator
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun NtbIntroScreen(
    modifier: Modifier = Modifier,
    step: String,
    header: String,
    description: String,
    accounts: Analytics? = null,
    progressStep: Int,
    introStepUiState: IntroStepUiState,
    setButtonEnabled: (Boolean) -> Unit,
    footnote: String? = null,
    title: String? = null,
    links: Map<String, String>? = null,
    screenName: String? = null,
    eventName: String? = null,
    iconResId: Int? = R.drawable.ic_header,
    showProgressbar: Boolean = false,
    onBackClick: (() -> Unit)? = null,
    onNextClick: (() -> Unit)? = null,
    onSkipClick: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    // Scope tied to this composition, used by the see-more button to run its suspending scroll
    // outside composition.
    val scope = rememberCoroutineScope()
    val progressSpec = LottieCompositionSpec.RawRes(progressStep)
    // The composition loads asynchronously, so progressState.value stays null until the raw
    // resource is parsed; both animation items read it directly.
    val progressState = rememberLottieComposition(progressSpec)

    // Playback progress shared by ProgressItem and StepProgressItem through completedProgress, so
    // whichever item is shown plays the same timeline.
    val progress = animateLottieCompositionAsState(progressState.value)
    val scrollState: LazyListState = rememberLazyListState()
    // Medium spacing converted to pixels and passed to isScrolledToEnd as its argument.
    val progressBarHeight = with(LocalDensity.current) { MqTheme.space.medium.toPx() }
    // Recomputed on recomposition and captured by both topAppBarAction and IntroStepContent, so
    // both see the same scroll position.
    val isScrolledToEnd = scrollState.isScrolledToEnd(progressBarHeight)

    // Once the button is enabled it stays enabled; until then it follows the scroll position.
    val topAppBarAction: () -> Unit = {
        if (!introStepUiState.buttonEnabled) {
            // Example: with buttonEnabled false and the list short of the end, this passes false
            // and nothing changes; after scrolling to the end the same tap passes true.
            setButtonEnabled(isScrolledToEnd)
        }
    }

    val scaffoldScreenName = introStepUiState.screenName
    val topIconEventName = introStepUiState.topIconEventName
    // Example: showProgressbar true and isAnimationAtEnd true gives true; showProgressbar false
    // gives false whatever the animation state, and the value only drives the scaffold border.
    val isButtonEnabled =
        if (showProgressbar) {
            introStepUiState.isAnimationAtEnd
        } else {
            false
        }

    NtbScaffold(
        modifier = modifier,
        listState = scrollState,
        title = step,
        iconRes = iconResId,
        onBackClick = onNextClick,
        onMenuClick = onSkipClick,
        hasBorder = isButtonEnabled,
        screenName = scaffoldScreenName,
        analytics = accounts,
        topIconEventName = topIconEventName,
        bottomBar = {
            IntroStepHeader(
                introStepUiState = introStepUiState,
                title = screenName,
                footnote = eventName,
                onBackClick = onBackClick,
                onNextClick = topAppBarAction,
                accounts = accounts,
            )
        },
        bodyContent = { paddingValues ->
            IntroStepContent(
                paddingValues,
                scrollState,
                title,
                footnote,
                introStepUiState,
                progress,
                progressState,
                step,
                header,
                description,
                links,
                onLinkClick,
                isScrolledToEnd,
                scope,
                setButtonEnabled,
            )
        },
    )
}

/**
 * Maps the step's UI state onto NtbBottomBar; the repeated long tap is the hook that lets the
 * caller enable the button from the scroll position.
 */
@Composable
private fun IntroStepHeader(
    introStepUiState: IntroStepUiState,
    title: String?,
    footnote: String?,
    onBackClick: (() -> Unit)?,
    onNextClick: () -> Unit,
    accounts: Analytics?,
) {
    NtbBottomBar(
        emptyItemText = title,
        emptyItemTag = footnote,
        onEmptyItemTapped = onBackClick,
        onEmptyItemRepeatedLongTapped = onNextClick,
        isEmptyBarEnabled = introStepUiState.buttonEnabled && !introStepUiState.showProgressbar,
        isSelectAnalyticEnabled = introStepUiState.isAnimationAtEnd,
        analyticsType = accounts,
        selectAnalyticsName = introStepUiState.topIconEventName,
    )
}

@Composable
private fun IntroStepContent(
    paddingValues: PaddingValues,
    scrollState: LazyListState,
    title: String?,
    footnote: String?,
    introStepUiState: IntroStepUiState,
    progress: LottieAnimationState,
    progressState: LottieCompositionResult,
    step: String,
    header: String,
    description: String,
    links: Map<String, String>?,
    onLinkClick: ((String) -> Unit)?,
    isScrolledToEnd: Boolean,
    scope: CoroutineScope,
    setButtonEnabled: (Boolean) -> Unit,
) {
    // The Box lets the see-more button float over the bottom of the list, while the scaffold
    // padding keeps both clear of the bars.
    Box(modifier = Modifier.padding(paddingValues)) {
        LazyColumn(state = scrollState) {
            buildIntroList(
                title,
                footnote,
                introStepUiState,
                progress,
                progressState,
                step,
                header,
                description,
                links,
                onLinkClick,
            )
        }
        // The button appears only when all three hold, and it disappears on the next recomposition
        // once the list reaches its end.
        if (introStepUiState.hasCompleteTogetherApplicant && !isScrolledToEnd && introStepUiState.isAnimationAtEnd) {
            SeeMoreButton(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = MqTheme.space.medium),
                {
                    scope.launch {
                        // Scroll down by three viewport heights, then enable the button.
                        scrollState.animateScrollBy(
                            (scrollState.layoutInfo.viewportEndOffset * 3).toFloat(),
                            tween(durationMillis = 2000),
                        )
                        // Reached only after animateScrollBy returns; if the coroutine is
                        // cancelled mid-scroll, for example when this content leaves composition,
                        // the button is not enabled.
                        setButtonEnabled(true)
                    }
                },
            )
        }
    }
}

/**
 * Exactly one animation item is emitted: StepProgressItem at the top when title is null or empty,
 * otherwise ProgressItem after the text followed by DetailsItem. Example: title null and footnote
 * empty gives four items, namely step animation, step text, header and description.
 */
private fun LazyListScope.buildIntroList(
    title: String?,
    footnote: String?,
    introStepUiState: IntroStepUiState,
    progress: LottieAnimationState,
    progressState: LottieCompositionResult,
    step: String,
    header: String,
    description: String,
    links: Map<String, String>?,
    onLinkClick: ((String) -> Unit)?,
) {
    if (title.isNullOrEmpty()) {
        item {
            StepProgressItem(introStepUiState, progress, progressState)
        }
    }
    item {
        // The step string is what gets displayed; title only chooses the top padding.
        TitleItem(title, step)
    }
    item {
        SubtitleItem(header)
    }
    item {
        BodyItem(description)
    }
    if (!footnote.isNullOrEmpty()) {
        item {
            FootnoteItem(footnote)
        }
    }
    if (!title.isNullOrEmpty()) {
        item {
            // The animation moves below the text here, so TitleItem uses a smaller top gap.
            ProgressItem(introStepUiState, progress, progressState)
        }
    }
    if (!title.isNullOrEmpty()) {
        item {
            DetailsItem(title, links, onLinkClick)
        }
    }
}

@Composable
private fun ProgressItem(
    introStepUiState: IntroStepUiState,
    progress: LottieAnimationState,
    progressState: LottieCompositionResult,
) {
    LottieAnimation(
        composition = progressState.value,
        progress = { completedProgress(introStepUiState, progress) },
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun StepProgressItem(
    introStepUiState: IntroStepUiState,
    progress: LottieAnimationState,
    progressState: LottieCompositionResult,
) {
    LottieAnimation(
        composition = progressState.value,
        progress = { completedProgress(introStepUiState, progress) },
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = MqTheme.space.xxSmall),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Pins the drawn frame to the end once the UI state says the animation finished, so re-entering
 * the list or reloading keeps the last frame instead of replaying from playback progress.
 */
private fun completedProgress(
    introStepUiState: IntroStepUiState,
    progress: LottieAnimationState,
): Float =
    if (introStepUiState.isAnimationAtEnd) {
        1f
    } else {
        progress.value.toFloat()
    }

@Composable
private fun TitleItem(
    title: String?,
    header: String,
) {
    // Top padding is medium when a title exists and large when StepProgressItem sits directly
    // above, keeping the gap under the animation wider.
    Text(
        text = header,
        color = MqTheme.colors.textPrimary,
        style = MqTheme.typography.headline,
        modifier =
            Modifier.padding(
                start = MqTheme.space.xLarge,
                end = MqTheme.space.xLarge,
                top =
                    if (!title.isNullOrEmpty()) {
                        MqTheme.space.medium
                    } else {
                        MqTheme.space.large
                    },
                bottom = MqTheme.space.xxLarge,
            ),
    )
}

@Composable
private fun SubtitleItem(description: String) {
    // Shows the header string in body style with horizontal margins only.
    Text(
        text = description,
        color = MqTheme.colors.textPrimary,
        style = MqTheme.typography.body,
        modifier = Modifier.padding(horizontal = MqTheme.space.xLarge),
    )
}

@Composable
private fun BodyItem(footnote: String) {
    // Shows the description in caption style with secondary colour and vertical spacing around it.
    Text(
        text = footnote,
        color = MqTheme.colors.textSecondary,
        style = MqTheme.typography.caption,
        modifier = Modifier.padding(horizontal = MqTheme.space.xLarge, vertical = MqTheme.space.medium),
    )
}

@Composable
private fun FootnoteItem(header: String) {
    // Only called with a non-empty footnote, which buildIntroList checks first.
    NtbTimeIndicator(
        header,
        Modifier.padding(
            start = MqTheme.space.xLarge,
            end = MqTheme.space.xLarge,
            bottom = MqTheme.space.xLarge,
        ),
    )
}

@Composable
private fun DetailsItem(
    header: String,
    links: Map<String, String>?,
    onLinkClick: ((String) -> Unit)?,
) {
    // The title string is the hyperlink text; links and onLinkClick pass straight through,
    // including when they are null.
    MBHyperlinkText(
        modifier =
            Modifier.padding(
                start = MqTheme.space.xLarge,
                top = MqTheme.space.medium,
                end = MqTheme.space.xLarge,
                bottom = MqTheme.space.medium,
            ),
        text = header,
        links = links,
        onLinkClick = onLinkClick,
    )
}
