/*
 * Draws a top app bar row with an optional back button, an optional title icon, a title with an
 * optional subtitle, and an optional action button. Scroll state comes either from an explicit
 * progress value or from the list state. It passes through scrollOffsetValues to give a title
 * alpha and a shadow elevation. The alpha then picks the bar colour, which a LaunchedEffect copies
 * into the activity's status bar. Action clicks log an analytics event first, when analytics is
 * given, and then run the callback.
 */
package app.ui.widget

import analytics2.Analytics
import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.R
import app.icons.R as IconR
import app.brand.PulseIcon
import app.ui.theme.MqTheme
import ui.util.scrollOffsetValues
import ui.util.trackEvent

@Composable
fun NtbTopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    progress: State<Float>? = null,
    listState: LazyListState = rememberLazyListState(),
    onBackClick: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
    @DrawableRes backIconRes: Int? = IconR.drawable.ic_back,
    titleColor: Color = MqTheme.colors.iconPrimary,
    @DrawableRes actionIconRes: Int? = null,
    actionIconColor: Color = MqTheme.colors.iconPrimary,
    isHighlighted: Boolean = false,
    analytics: Analytics? = null,
    onActionClickAnalyticsScreenTypeName: String? = null,
    onActionClickAnalyticsEventTypeName: String? = null,
    onActionClickAnalyticsParamMap: Map<String, Any>? = null,
    @DrawableRes titleIconRes: Int? = null,
    backgroundColor: Color? = null,
    hasBorder: Boolean = false,
    subtitle: String? = null,
    contentDescription: String? = null,
) {
    val backInteractionSource = remember { MutableInteractionSource() }
    val isBackPressed by backInteractionSource.collectIsPressedAsState()
    val actionInteractionSource = remember { MutableInteractionSource() }
    val isActionPressed by actionInteractionSource.collectIsPressedAsState()
    val view = LocalView.current
    // The threshold dimension becomes pixels with the current density, so the fallback offset
    // below is in the same unit as the list's pixel scroll offset.
    val thresholdPx = with(LocalDensity.current) { dimensionResource(R.dimen.top_bar_scroll_threshold).toPx() }
    val context = LocalContext.current
    val resources = context.resources
    // first: title alpha, second: elevation in px
    val progressValues by remember {
        derivedStateOf {
            // A non-null progress always wins. Otherwise, while item 0 is still the first visible
            // item, its pixel scroll offset is used (offset 40 gives 40f). Once the list has moved
            // past it, a fixed half threshold is used instead (threshold 100px gives 50f, at index
            // 3 or index 30 alike).
            resources.scrollOffsetValues(
                scrollingOffset = progress?.value ?: if (listState.firstVisibleItemIndex == 0) {
                    listState.firstVisibleItemScrollOffset.toFloat()
                } else {
                    0.5F * thresholdPx
                },
            )
        }
    }
    // The second value is in pixels and is turned into dp because shadow takes a Dp.
    val elevation = with(LocalDensity.current) { progressValues.second.toDp() }
    val titleAlpha = progressValues.first
    // An explicit backgroundColor overrides the rule. Otherwise the bar uses surface only while
    // the title alpha is exactly 0F, and surfaceRaised for any alpha above it, such as 0.01F.
    val background = backgroundColor ?: if (titleAlpha == 0F) MqTheme.colors.surface else MqTheme.colors.surfaceRaised

    // Keyed on onBackClick, so the lambda only changes when the callback does. With a null
    // callback the back box stays clickable but does nothing.
    val backClickable: () -> Unit = remember(onBackClick) {
        { onBackClick?.invoke() }
    }

    // Keyed on every input the lambda reads, so a new param map or analytics instance rebuilds it.
    // When onActionClick is null nothing is tracked, even if analytics is set.
    val actionClickable: () -> Unit = remember(
        onActionClick,
        analytics,
        onActionClickAnalyticsScreenTypeName,
        onActionClickAnalyticsEventTypeName,
        onActionClickAnalyticsParamMap,
    ) {
        {
            onActionClick?.let {
                if (analytics != null) {
                    // Tracking runs before the callback, so the event is sent even if the callback
                    // then navigates away. The nullable screen, event and param values go through
                    // unchanged.
                    trackEvent(
                        analytics = analytics,
                        screenTypeName = onActionClickAnalyticsScreenTypeName,
                        eventTypeName = onActionClickAnalyticsEventTypeName,
                        params = onActionClickAnalyticsParamMap
                    )
                }
                it.invoke()
            }
        }
    }

    // Modifier order matters. The shadow is drawn under the background fill, and the optional
    // border is drawn last, on top of the background.
    Row(
        modifier = modifier
            .shadow(elevation)
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.top_bar_height))
            .background(background)
            .then(if (hasBorder) Modifier.border(width = 1.dp, color = MqTheme.colors.divider) else Modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Square box, one bar height on each side. indication is null, so there is no ripple, and
        // press feedback comes only from swapping to surfacePressed while backInteractionSource
        // reports a press.
        if (backIconRes != null) {
            Box(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.top_bar_height))
                    .width(dimensionResource(R.dimen.top_bar_height))
                    .background(if (isBackPressed) MqTheme.colors.surfacePressed else MqTheme.colors.surface)
                    .clickable(
                        interactionSource = backInteractionSource,
                        indication = null,
                        onClick = backClickable,
                    ),
            ) {
                // The accessibility label is fixed and does not use the contentDescription
                // parameter, which applies only to the action box.
                Icon(
                    painter = painterResource(id = backIconRes),
                    contentDescription = "icon back",
                    modifier = Modifier.align(Alignment.Center),
                    tint = MqTheme.colors.iconPrimary,
                )
            }
        }
        // titleColor tints only this icon; the title text below uses textPrimary.
        if (titleIconRes != null) {
            Icon(
                painter = painterResource(id = titleIconRes),
                contentDescription = null,
                modifier = Modifier.padding(start = MqTheme.space.s),
                tint = titleColor,
            )
        }
        // Title and subtitle share titleAlpha, so both fade together. A null title still takes up
        // a single line as empty text.
        Column {
        Text(
            text = title ?: "",
            modifier = Modifier
                .padding(start = MqTheme.space.s)
                .alpha(titleAlpha),
            color = MqTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MqTheme.typo.onelineTitle1New,
        )
        // Null and empty subtitles are both skipped, so the column holds only the title.
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(start = MqTheme.space.s)
                    .alpha(titleAlpha),
                color = MqTheme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MqTheme.typography.bodySmall,
            )
        }
        }
        // The weighted spacer pushes the action box to the far end; without an action icon the row
        // relies on SpaceBetween alone.
        if (actionIconRes != null) {
            Spacer(modifier = Modifier.weight(1F))
            // The semantics description is set only when a non-null contentDescription is given.
            // The test tag is always present.
            Box(
                modifier = Modifier
                    .testTag("top_bar_icon")
                    .semantics { if (contentDescription != null) this.contentDescription = contentDescription }
                    .height(dimensionResource(R.dimen.top_bar_height))
                    .width(dimensionResource(R.dimen.top_bar_height))
                    .background(if (isActionPressed) MqTheme.colors.surfacePressed else MqTheme.colors.surface)
                    .clickable(
                        interactionSource = actionInteractionSource,
                        indication = null,
                        onClick = actionClickable,
                    ),
            ) {
                // isHighlighted is passed as enabled, and actionIconColor is used as the ring
                // colour, not as an icon tint.
                PulseIcon(
                    modifier = Modifier.align(Alignment.Center),
                    iconRes = actionIconRes,
                    enabled = isHighlighted,
                    ringColor = actionIconColor,
                )
            }
        }
    }

    // Reruns whenever the computed background changes. If the view's context is not directly an
    // Activity, the cast yields null and the status bar is left unchanged.
    LaunchedEffect(background) {
        val window = (view.context as? Activity)
            ?.window
        window?.statusBarColor = background.toArgb()
    }
}
