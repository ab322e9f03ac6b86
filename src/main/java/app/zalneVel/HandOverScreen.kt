/*
 * Renders a hand-over step. HandOverScreen checks the error status of a HandOverUiState and shows
 * either HandOverContentLayout or a full-screen GenericErrorScreen, whose buttons go to different
 * callbacks for each error kind. The content layout wraps an NtbScaffold; its top icon, bottom bar
 * texts and message all come from the state, with an animation or a static image placed above the
 * message. The isOverlay flag switches between a page with a back arrow and a translucent overlay
 * with a close icon, and it also suppresses the progress bar. buildBoldKeyWordsString bolds the
 * message ranges that indexKeywords finds for the state's messageKeys.
 */
package app.zalneVel

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import analytics2.Analytics as AccountsUiState
import app.core.indexKeywords
import app.icons.R as IconR
import app.resources.R as ResR
import app.ui.theme.AppTheme
import app.ui.widget.NtbProgressbar
import app.ui.widget.NtbBottomBar
import app.ui.widget.NtbScaffold
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun HandOverContentLayout(
    modifier: Modifier = Modifier,
    handOverUiState: HandOverUiState,
    accountsUiState: AccountsUiState? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onClickBack: (() -> Unit)? = null
) {
    val isOverlay = handOverUiState.isOverlay
    // The caller's modifier is kept in both branches. In overlay mode, a surface colour at 0.95
    // alpha is added on top of it.
    val bgColor =
        if (isOverlay) modifier
            .background(AppTheme.colors.surface.copy(alpha = 0.95f)) else modifier
    val navigationIcon = if (isOverlay) null else IconR.drawable.ic_back
    // The back arrow needs isOverlay to be false and the close icon needs it to be true, so the
    // two icons are never shown together.
    val actionIcon = if (isOverlay && handOverUiState.showRightIcon) IconR.drawable.ic_close else null
    // System back only acts while the back icon is shown
    BackHandler {
        onClickBack?.takeIf { navigationIcon != null }?.invoke()
    }
    // fillMaxSize is applied before the caller's modifier and the overlay background, so both are
    // laid out on the full-size box.
    Box(modifier = Modifier.fillMaxSize().then(bgColor)) {
        // Both icons route to onClickBack, and each handler is passed only when its icon is
        // present. The primary bottom-bar action is passed as null while buttonEnabled is false,
        // but the secondary action is always passed.
        NtbScaffold(
            title = null,
            iconRes = actionIcon,
            backgroundColor = AppTheme.colors.background,
            backIconRes = navigationIcon,
            onBackClick = if (navigationIcon != null) onClickBack else null,
            onMenuClick = if (actionIcon != null) onClickBack else null,
            screenName = handOverUiState.screenName,
            analytics = accountsUiState,
            bottomBar = {
                NtbBottomBar(
                    emptyItemText = handOverUiState.primaryButtonText,
                    emptyItemTag = handOverUiState.secondaryButtonText,
                    onEmptyItemTapped = onPrimaryClick?.takeIf { handOverUiState.buttonEnabled },
                    onEmptyItemRepeatedLongTapped = onSecondaryClick,
                    analyticsType = accountsUiState,
                    selectAnalyticsName = handOverUiState.screenName,
                    selectAnalyticsTarget = "next"
                )
            }
        ) { contentPadding ->
            ConstraintLayout(
                modifier = Modifier
                    .padding(bottom = contentPadding.calculateBottomPadding())
                    .fillMaxSize()
            ) {
                // Three references are created, but only the one for the visual that is actually
                // composed, plus titleRef, gets constrained.
                val (lottieRef, imageRef, titleRef) = createRefs()
                // The Lottie resource takes precedence over imageRes. If both are null, only the
                // message text is laid out.
                if (handOverUiState.lottieRes != null) {
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.RawRes(handOverUiState.lottieRes)
                    )
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier
                            .aspectRatio(1f)
                            .constrainAs(lottieRef) {
                                height = Dimension.ratio("66:100")
                                // The animation sits between the parent's top and the message's
                                // top. A verticalBias of 0.85 places it near the message: with 100
                                // dp of free space, about 85 dp goes above it and 15 dp below.
                                linkTo(
                                    start = parent.start,
                                    top = parent.top,
                                    end = parent.end,
                                    bottom = titleRef.top,
                                    verticalBias = 0.85f
                                )
                            },
                        iterations = LottieConstants.IterateForever
                    )
                } else if (handOverUiState.imageRes != null) {
                    Image(
                        painter = painterResource(handOverUiState.imageRes),
                        contentDescription = "business briefcase image",
                        modifier = Modifier
                            .wrapContentSize()
                            .constrainAs(imageRef) {
                                // The image has no top constraint, so it hangs 20 dp above the
                                // message and is centred horizontally.
                                bottom.linkTo(titleRef.top, margin = 20.dp)
                                linkTo(start = parent.start, end = parent.end)
                            }
                    )
                }
                Text(
                    text = buildBoldKeyWordsString(s = handOverUiState.message, keywords = handOverUiState.messageKeys),
                    modifier = Modifier
                        .padding(start = 40.dp, end = 40.dp)
                        .testTag("bsa_title")
                        .constrainAs(titleRef) {
                            // The message is centred horizontally. A bias of 0.8 places it low on
                            // the screen: of 500 dp of free vertical space, about 400 dp lies
                            // above the text.
                            linkTo(
                                start = parent.start,
                                top = parent.top,
                                end = parent.end,
                                bottom = parent.bottom,
                                verticalBias = 0.8f
                            )
                        },
                    color = AppTheme.colors.textOnPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
            }
        }

        // The progress bar is composed after the scaffold inside the same Box, so it draws centred
        // on top of the content. It is never shown in overlay mode.
        if (handOverUiState.showProgressbar && !isOverlay) {
            NtbProgressbar(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

@Composable
fun HandOverScreen(
    handOverUiState: HandOverUiState,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: (() -> Unit)?,
    onClickTryLoading: () -> Unit,
    onClickTryPrimaryAction: () -> Unit,
    onClickBack: () -> Unit,
    onClickBackOnErrorStatus: () -> Unit,
    accountsUiState: AccountsUiState? = null
) {
    // Each error status replaces the entire content, so in the error branches neither the scaffold
    // nor the bottom bar is composed.
    when (handOverUiState.errorStatus) {
        HandOverUiState.HandOverErrorStatus.NO_ERROR -> HandOverContentLayout(
            handOverUiState = handOverUiState,
            accountsUiState = accountsUiState,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            onClickBack = onClickBack
        )
        // A loading failure is dismissed with the normal back callback and retried with
        // onClickTryLoading.
        HandOverUiState.HandOverErrorStatus.PAGE_LOADING_ERROR -> {
            // paint comes before the inset paddings, so the cropped background fills the area
            // behind the system bars while the error content stays inside them.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .paint(painterResource(ResR.drawable.error_background), contentScale = ContentScale.Crop)
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {
                GenericErrorScreen(
                    onDismiss = onClickBack,
                    onPrimaryClick = onClickTryLoading
                )
            }
        }
        // An action failure looks the same as a loading failure, but it dismisses through
        // onClickBackOnErrorStatus and retries the primary action instead of the page load.
        HandOverUiState.HandOverErrorStatus.ACTION_ERROR -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .paint(painterResource(ResR.drawable.error_background), contentScale = ContentScale.Crop)
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {
                GenericErrorScreen(
                    onDismiss = onClickBackOnErrorStatus,
                    onPrimaryClick = onClickTryPrimaryAction
                )
            }
        }
    }
}

@Composable
private fun buildBoldKeyWordsString(s: String, keywords: List<String>?): AnnotatedString =
    buildAnnotatedString {
        // The whole message is appended first, so the offsets from indexKeywords index directly
        // into it.
        append(s)
        // A null keyword list leaves the text plain. Each start/end pair from indexKeywords is
        // applied as a bold span with an exclusive end; for example, (0, 3) on "Pay now" bolds
        // "Pay".
        keywords?.let { s.indexKeywords(it) }?.forEach { (_, rangeList) ->
            rangeList.forEach { (start, end) ->
                addStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold),
                    start = start,
                    end = end
                )
            }
        }
    }
