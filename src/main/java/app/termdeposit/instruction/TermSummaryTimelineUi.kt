/*
 * Draws a term-deposit summary: an optional heading, a pill, a horizontal timeline bar with a
 * milestone marker and a label, a paragraph and an optional call-to-action button.
 * TermSummaryTimelineUi lays out the column and passes the whole TermSummaryUiMatrix to
 * TermSummaryVisualIndicator. TermSummaryVisualIndicator measures the bar's pixel width and feeds
 * it back into TermSummaryIndicatorProgressBar. The fill width and the grace-period marker
 * position are both derived from that measured width. The first pass therefore composes with a
 * width of zero, and a second composition follows once the size is reported.
 */
package app.termdeposit.instruction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import mqui.compose.Emphasis
import mqui.compose.MqPill2.Pill
import mqui.compose.Tone
import mqui.compose.WidthMode
import app.ui.theme.AppTheme
import app.icons.IconResources
import app.resources3.Drawables
import app.util3.composeText
import app.util3.ContextText
import app.util3.pxToDp
import kotlin.math.round

/**
 * The track, a background-coloured spacer, the fill and the marker are all children of one
 * CenterStart Box, so each is drawn over the one before it from the start edge. indicatorWidth is
 * in pixels. While it is 0, every fill width is 0.dp.
 */
@Composable
fun TermSummaryIndicatorProgressBar(
    modifier: Modifier = Modifier,
    indicatorWidth: Float = 0f,
    data: TermSummaryUiMatrix,
) {
    // This box is medium height so the medium-height marker fits, while the track and fill stay at
    // small height, centred inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(AppTheme.space.medium),
        contentAlignment = Alignment.Center,
    ) {
        // The caller's modifier is applied here, and in TermSummaryVisualIndicator it carries
        // onSizeChanged, so the width reported is this inner box's width.
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Full-width track drawn behind the filled segment
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(topEnd = 4.dp, bottomEnd = 4.dp))
                    .fillMaxWidth()
                    .height(AppTheme.space.small)
                    .background(AppTheme.colors.divider)
            )

            // Notice and term-days segments fill with primary and pin the marker to the bar's end.
            // The grace segment fills with secondary and places the marker at an offset the
            // segment computes.
            when (val segment = data.segment) {
                is TimelineSegment.NoticePeriodSegment -> {
                    // The pixel width is rounded before pxToDp. For example, a scale of 0.42 on a
                    // 1000 px bar gives 420 px.
                    val width = round(segment.primaryWidthScale * indicatorWidth).pxToDp()
                    // The spacer is drawn before the fill and is 4.dp wider than it. It covers the
                    // track under the fill plus 4.dp more, which leaves a visible gap between the
                    // fill and the rest of the track.
                    TermSummaryTimelineSpacer(width)
                    Box(
                        modifier = Modifier
                            .width(width)
                            .height(AppTheme.space.small)
                            .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                            .background(AppTheme.colors.primary)
                    )
                    MilestoneMarker(
                        modifier = Modifier
                            .height(AppTheme.space.medium)
                            .align(Alignment.CenterEnd)
                    )
                }

                is TimelineSegment.GracePeriodSegment -> {
                    val width = round(segment.graceWidthScale * indicatorWidth).pxToDp()
                    TermSummaryTimelineSpacer(width)
                    Box(
                        modifier = Modifier
                            .width(width)
                            .height(AppTheme.space.small)
                            .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                            .background(AppTheme.colors.secondary)
                    )
                    // This marker is not end-aligned. It stays at CenterStart and is shifted by
                    // the same offset the label below uses, so the marker and the label line up.
                    MilestoneMarker(
                        modifier = Modifier
                            .offset(x = segment.mileStoneOffsetInDp(px = indicatorWidth))
                            .height(AppTheme.space.medium)
                    )
                }

                is TimelineSegment.TermDaysSegment -> {
                    val width = round(segment.primaryWidthScale * indicatorWidth).pxToDp()
                    TermSummaryTimelineSpacer(width)
                    Box(
                        modifier = Modifier
                            .width(width)
                            .height(AppTheme.space.small)
                            .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                            .background(AppTheme.colors.primary)
                    )
                    MilestoneMarker(
                        modifier = Modifier
                            .height(AppTheme.space.medium)
                            .align(Alignment.CenterEnd)
                    )
                }
            }
        }
    }
}

/**
 * The spacer matches the track height and spans the fill width plus 4.dp. It is painted in the
 * background colour to hide the track behind it.
 */
@Composable
private fun TermSummaryTimelineSpacer(width: Dp) {
    Spacer(
        modifier = Modifier
            .size(4.dp + width, AppTheme.space.small)
            .background(AppTheme.colors.background)
    )
}

/**
 * The label is composed once, and that same string is passed to onCtaClick. With no callback, the
 * button still shows but a click does nothing.
 */
@Composable
private fun TermSummaryTimelineCta(
    ctaText: ContextText,
    onCtaClick: ((String) -> Unit)? = null,
) {
    val cta = ctaText.composeText()

    AppButton(
        widthMode = WidthMode.FLUID,
        label = cta,
        variant = ButtonVariant.TEXT,
        icon = IconResources.ctaIcon,
        onClick = { onCtaClick?.invoke(cta) }
    )
}

@Composable
fun TermSummaryTimelineUi(
    modifier: Modifier = Modifier,
    data: TermSummaryUiMatrix,
    onCtaClick: ((String) -> Unit)? = null,
) {
    data.segment
    Column(modifier = modifier) {
        // The heading text is composed only when showHeading is set, but the spacing below it is
        // always added.
        if (data.showHeading) {
            Text(
                text = data.heading.composeText(),
                style = AppTheme.typography.headingSmall,
                color = AppTheme.colors.textPrimary,
            )
        }

        Spacer(Modifier.height(AppTheme.space.large))

        // The pill text is looked up from the pill's string resource id.
        Pill(
            text = stringResource(data.pill.stringResId),
            emphasis = Emphasis.SUBTLE,
            tone = Tone.INFO
        )

        Spacer(Modifier.height(AppTheme.space.small))

        TermSummaryVisualIndicator(data = data)

        Spacer(Modifier.height(AppTheme.space.medium))

        Text(
            text = data.paragraph.composeText(),
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.colors.textSecondary,
        )

        Spacer(Modifier.height(AppTheme.space.large))

        // Copying cta into a local lets the null check smart-cast it. No button is drawn when cta
        // is null.
        val cta = data.cta
        if (cta != null) {
            TermSummaryTimelineCta(ctaText = cta, onCtaClick)
        }
    }
}

/**
 * Holds the measured bar width as state. When onSizeChanged writes a new value, the bar and, for a
 * grace segment, the label are recomposed with real positions.
 */
@Composable
fun TermSummaryVisualIndicator(
    modifier: Modifier = Modifier,
    data: TermSummaryUiMatrix,
) {
    // Measured width of the progress bar in pixels, reset when the data changes
    var indicatorWidth by remember(data) { mutableFloatStateOf(0f) }

    Column(modifier = modifier.fillMaxWidth()) {
        TermSummaryIndicatorProgressBar(
            modifier = modifier
                .fillMaxWidth()
                .onSizeChanged { size -> indicatorWidth = size.width.toFloat() },
            indicatorWidth = indicatorWidth,
            data = data
        )

        Spacer(Modifier.height(6.dp))

        // For a grace segment, the label starts at the marker's offset, computed by
        // mileStoneOffsetInDp from the same width. Every other segment right-aligns the label
        // under the end-pinned marker.
        when (val segment = data.segment) {
            is TimelineSegment.GracePeriodSegment -> {
                val offset = segment.mileStoneOffsetInDp(px = indicatorWidth)
                Text(
                    text = data.timelineMarker.composeText(),
                    modifier = Modifier.offset(x = offset),
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.labelSmall,
                    color = AppTheme.colors.textTertiary,
                )
            }

            else -> {
                Text(
                    text = data.timelineMarker.composeText(),
                    modifier = Modifier.align(Alignment.End),
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.labelSmall,
                    color = AppTheme.colors.textTertiary,
                )
            }
        }
    }
}

/**
 * The caller sets the height to medium, matching the bar's outer box. The tint applies iconPrimary
 * over the drawable's own colours.
 */
@Composable
private fun MilestoneMarker(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(Drawables.bull_bg),
        contentDescription = "Milestone marker",
        modifier = modifier,
        tint = AppTheme.colors.iconPrimary,
    )
}
