/*
 * Builds a themed tab and tab row on top of Material's Tab and TabRow. MqTab tracks hover through
 * its own interaction source and picks a text color from the enabled, hover and selected states.
 * It hands a label and an indicator to TabContent, which lays them out with TabMeasurePolicy.
 * MqTabRow gives TabRow empty indicator and divider slots, so the row draws no shared underline
 * and each tab draws its own indicator under its label.
 */
package mqui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import resources.R
import app.ui.theme.MqTheme
import designsystem.compose.AppDivider as divider

@Composable
fun MqTab(
    selected: Boolean,
    title: String,
    modifier: Modifier = Modifier,
    showIcon: Boolean = false,
    @DrawableRes iconRes: Int = R.drawable.tracks,
    enabled: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    indicator: (@Composable (selected: Boolean, isHovered: Boolean) -> Unit)? = null,
    onClick: () -> Unit
) {
    // remember keeps one source across recompositions. The same source is passed to Tab below, so
    // hover events from the tab reach isHovered; collecting a different source would leave the
    // hover state stuck at false.
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()

    // The order of the branches decides the color: disabled wins over hover and selection. For
    // example, a disabled selected tab still gets disabledText, and an enabled tab that is hovered
    // but not selected gets selectedText.
    val textColor = when {
        !enabled               -> MqTheme.colors.disabledText
        isHovered || selected  -> MqTheme.colors.selectedText
        else                   -> MqTheme.colors.unselectedText
    }

    val labelContent: @Composable () -> Unit = {
        TabLabel(
            showIcon = showIcon,
            iconRes = iconRes,
            enabled = enabled,
            title = title,
            color = textColor,
            overflow = overflow,
            maxLines = maxLines
        )
    }

    val indicatorContent: @Composable () -> Unit = {
        TabIndicator(indicator = indicator, selected = selected, hovered = isHovered)
    }

    // The ColumnScope receiver is not used. A plain Modifier is passed because the caller's
    // modifier is already applied to Tab.
    val tabContent: @Composable ColumnScope.() -> Unit = {
        TabContent(
            modifier = Modifier,
            label = labelContent,
            indicator = indicatorContent
        )
    }

    // selectedContentColor only reaches content that reads the ambient content color. The label
    // sets its text color and icon tint explicitly.
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        selectedContentColor = MqTheme.colors.selectedContent,
        content = tabContent
    )
}

@Composable
fun MqTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MqTheme.colors.surface,
    tabs: @Composable () -> Unit
) {
    // selectedTabIndex is still passed to TabRow, but with the indicator and divider slots empty,
    // only each MqTab shows which tab is selected.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        backgroundColor = backgroundColor,
        indicator = {},
        divider = {},
        tabs = tabs
    )
}

@Composable
private fun TabContent(
    modifier: Modifier,
    label: @Composable () -> Unit,
    indicator: @Composable () -> Unit
) {
    // The layout ids "content" and "divider" must match the ids TabMeasurePolicy looks up. A child
    // whose id does not match is neither measured nor placed.
    Layout(
        modifier = modifier,
        content = {
            Box(
                modifier = Modifier.layoutId("content"),
                contentAlignment = Alignment.Center
            ) { label() }

            Box(
                modifier = Modifier.layoutId("divider"),
                contentAlignment = Alignment.Center
            ) { indicator() }
        },
        measurePolicy = tabMeasurePolicy()
    )
}

/**
 * Returns the single shared policy object, which holds no per-call state.
 */
private fun tabMeasurePolicy(): MeasurePolicy {
    val tabMeasurePolicy = TabMeasurePolicy
    return tabMeasurePolicy
}

@Composable
private fun TabLabel(
    showIcon: Boolean,
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    title: String,
    color: Color,
    overflow: TextOverflow,
    maxLines: Int
) {
    // fillMaxWidth takes the maximum width that TabMeasurePolicy passes down. Because of this, the
    // surface background spans the whole tab width and not just the text.
    Row(
        modifier = Modifier
            .background(MqTheme.colors.surface)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has start padding only. The text's horizontal padding therefore also provides
        // the gap between the icon and the title.
        if (showIcon) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = MqTheme.space.medium)
                    .size(MqTheme.space.iconSize),
                tint = if (enabled) {
                    MqTheme.colors.enabledIcon
                } else {
                    MqTheme.colors.disabledIcon
                }
            )
        }

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = MqTheme.space.medium),
            color = color,
            overflow = overflow,
            maxLines = maxLines,
            style = MqTheme.typography.labelStyle
        )
    }
}

@Composable
private fun TabIndicator(
    indicator: (@Composable (selected: Boolean, isHovered: Boolean) -> Unit)?,
    selected: Boolean,
    hovered: Boolean
) {
    // A custom indicator completely replaces the default dividers below. The return ends the
    // function after drawing it.
    if (indicator != null) {
        return indicator(selected, hovered)
    }

    when {
        // Selected takes priority over hovered. Only the hover case passes an explicit thickness
        // of 2.
        selected -> divider(span = TabSpan.SELECTED)
        hovered  -> divider(span = TabSpan.MONO, thickness = 2)
        else     -> divider(span = TabSpan.DEFAULT)
    }
}
