/*
 * Renders a scrollable information screen in which each piece of content (title, body text,
 * link-bearing annotated text, two icons and footer) appears only when its argument is non-null. A
 * saveable boolean flag records that the user has reached the end of the content. It is set either
 * by scrolling until the scroll value equals its maximum, or by tapping the floating "see more"
 * button, which animates to the end. Once set, the flag hides that button and makes the bottom bar
 * emphasized; nothing here sets it back to false. SeeMoreButton pairs a label with a looping
 * Lottie arrow tinted with the theme accent colour.
 */
package app.zalsalor.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.animations.R as AnimationsR
import app.resources.R
import app.strings.R as StringsR
import app.ui.theme.AppTheme
import app.ui.widget.NtbBottomBar
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import kotlinx.coroutines.launch

/**
 * Every content argument defaults to null and is simply left out when absent; onClickUrlLink
 * receives the item string of a "URL" annotation tapped in spannedText.
 */
@Composable
internal fun ZalsaLorScreen(
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String? = null,
    spannedText: AnnotatedString? = null,
    icon: Int? = null,
    icon2: Int? = null,
    footerText: AnnotatedString? = null,
    showFooterIcon: Boolean = false,
    toolbarTitle: String? = null,
    toolbarSubtitle: String? = null,
    onPrimaryActionClick: (() -> Unit)? = null,
    onSecondaryActionClick: (() -> Unit)? = null,
    onClickUrlLink: ((String) -> Unit)? = null,
) {
    // Starts false and is kept through rememberSaveable, so a user who already reached the end
    // still sees the emphasized bar and no button after the screen is recreated.
    val isSpeNtbBottomBarShowing = rememberSaveable { createFlagState() }
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf re-reads scrollState.value and maxValue as they change, but only triggers
    // recomposition when the boolean result flips. If the content is shorter than the viewport,
    // both values are 0, so this is true on first composition and the button never appears.
    val scrolledToEnd = remember { derivedStateOf { isAtEnd(scrollState) } }

    // Once the user has reached the end of the content, remember it
    if (scrolledToEnd.value && !isFlagSet(isSpeNtbBottomBarShowing)) {
        // The flag is written from an effect rather than during composition; keyed on Unit, it
        // runs once each time this branch enters composition, and the branch leaves composition as
        // soon as the flag is true.
        LaunchedEffect(Unit) {
            updateFlag(isSpeNtbBottomBarShowing, true)
        }
    }

    // The bottom bar gets the toolbar texts and both action callbacks, and its isEmphasized reads
    // the flag, so it recomposes when the flag flips.
    Scaffold(
        modifier = modifier,
        topBar = {},
        bottomBar = {
            NtbBottomBar(
                emptyItemText = toolbarTitle,
                emptyItemTag = toolbarSubtitle,
                onEmptyItemTapped = onPrimaryActionClick,
                onEmptyItemRepeatedLongTapped = onSecondaryActionClick,
                isEmphasized = isFlagSet(isSpeNtbBottomBarShowing)
            )
        },
        backgroundColor = AppTheme.colors.background,
    ) {
        // Applying the Scaffold's inner padding keeps the content clear of the bottom bar; the Box
        // lets the "see more" button overlay the scrolling column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            // This column is driven by the same scrollState that isAtEnd reads and that the button
            // animates.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.spacing.medium)
                    .verticalScroll(scrollState),
            ) {
                // Both icons share one Box, so icon (top end) and icon2 (top start) sit side by
                // side rather than stacking; their different top paddings offset them vertically.
                Box(modifier = Modifier.fillMaxWidth()) {
                    icon?.let { resId ->
                        Image(
                            modifier = Modifier
                                .padding(top = AppTheme.spacing.large, bottom = AppTheme.spacing.small)
                                .align(Alignment.TopEnd),
                            painter = painterResource(resId),
                            contentDescription = ""
                        )
                    }

                    icon2?.let { resId ->
                        Image(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(top = AppTheme.spacing.xLarge, bottom = AppTheme.spacing.medium)
                                .align(Alignment.TopStart),
                            painter = painterResource(resId),
                            contentDescription = ""
                        )
                    }
                }

                title?.let {
                    Text(
                        text = it,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.headline
                    )
                }

                text?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(top = AppTheme.spacing.medium),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body
                    )
                }

                // A tap looks for "URL" annotations spanning exactly the tapped character offset
                // and passes the first one's item on. Taps on unannotated text, or any tap when
                // onClickUrlLink is null, do nothing.
                spannedText?.let { spannableText ->
                    ClickableText(
                        text = spannableText,
                        modifier = Modifier
                            .padding(top = AppTheme.spacing.medium),
                        style = AppTheme.typography.body.copy(color = AppTheme.colors.textSecondary),
                        onClick = { offset ->
                            spannableText.getStringAnnotations("URL", offset, offset).firstOrNull()
                                ?.let { annotation ->
                                    onClickUrlLink?.invoke(annotation.item)
                                }
                        }
                    )
                }

                Spacer(Modifier.weight(1f))

                // The footer row appears only with footerText. The fixed ic_footer drawable is
                // added only when showFooterIcon is also true, so the flag alone shows nothing.
                footerText?.let {
                    Row(
                        modifier = Modifier
                            .padding(top = AppTheme.spacing.large, bottom = AppTheme.spacing.xxLarge)
                    ) {
                        if (showFooterIcon) {
                            Image(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .padding(end = AppTheme.spacing.small),
                                painter = painterResource(R.drawable.ic_footer),
                                contentDescription = ""
                            )
                        }
                        Text(
                            text = it,
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.body
                        )
                    }
                }
            }

            // The button is only shown while the end has not been reached and the flag is still
            // false; it is aligned to the bottom centre of the Box, above the column.
            if (!scrolledToEnd.value && !isFlagSet(isSpeNtbBottomBarShowing)) {
                SeeMoreButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = AppTheme.spacing.xxLarge),
                    onClick = {
                        coroutineScope.launch {
                            // Scrolling by the full maxValue always overshoots and is clamped at
                            // the end. For example, from 300 of 1200 it asks for 1200 and stops at
                            // 1200. The flag below is set right after the launch, without waiting
                            // for the animation, so the button disappears immediately.
                            scrollState.animateScrollBy(scrollState.maxValue.toFloat())
                        }
                        updateFlag(isSpeNtbBottomBarShowing, true)
                    }
                )
            }
        }
    }
}

/**
 * These helpers keep all reads and writes of the end-reached flag in one place for the screen and
 * its button.
 */
private fun createFlagState(): MutableState<Boolean> = mutableStateOf(false)

private fun isFlagSet(flag: MutableState<Boolean>): Boolean = flag.value

private fun updateFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

/**
 * This is an exact comparison, so a value of 1199 with a maxValue of 1200 does not count as the
 * end.
 */
private fun isAtEnd(scrollState: ScrollState): Boolean = scrollState.value == scrollState.maxValue

@Composable
private fun SeeMoreButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Passing this source with a null indication makes the button clickable without any ripple or
    // press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // The composition is parsed from the raw resource and stays null until loaded, so the arrow
    // can appear a moment after the label.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(AnimationsR.raw.see_more_arrow))
    // The "**" key path matches every layer, so the accent colour replaces the colour of every
    // element in the animation.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR,
            AppTheme.colors.accent.toArgb(),
            "**"
        )
    )

    Box(
        modifier = modifier
            .wrapContentWidth()
            .height(AppTheme.spacing.buttonHeight)
            .background(AppTheme.colors.buttonBackground, AppTheme.shapes.button)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringsR.string.see_more),
                modifier = Modifier
                    .padding(start = AppTheme.spacing.xSmall),
                color = AppTheme.colors.link,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.button
            )
            // IterateForever loops the arrow for as long as the button stays in composition.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(AppTheme.spacing.medium)
                    .padding(end = AppTheme.spacing.small),
                iterations = LottieConstants.IterateForever,
                dynamicProperties = dynamicProperties
            )
        }
    }
}
