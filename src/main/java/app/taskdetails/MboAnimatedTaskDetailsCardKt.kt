/*
 * Renders a task row that animates between a flat list layout and an elevated card layout when the
 * view mode changes, with an optional date section header drawn over it. The card composable
 * animates corner radius, elevation, padding and a 0-to-1 progress value over 500 ms, and shows
 * the task details section only in card mode. The header reports its measured height back to the
 * card through shared state, and the card uses that height to reserve room for the header either
 * outside or inside its surface.
 */
package app.taskdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import mqui.compose.MqDivider
import app.filedetails.TaskViewMode
import app.filedetails.TaskListState
import app.filedetails.TaskListType
import app.utils.pxToDp
import au.com.valrevan.mbo.tasks.ui.screen.TaskItem

/**
 * Shows a relative time on the left and a date on the right, with paddings that animate over 500
 * ms toward the list or card spacing of the theme.
 */
@Composable
fun TaskSectionHeader(
    modifier: Modifier,
    timeSince: String,
    date: String,
    showDivider: Boolean,
    layoutPreference: TaskViewMode,
    isFirstItem: Boolean = false,
) {
    val headerHorizontalPadding by animateDpAsState(
        targetValue = when (layoutPreference) {
            TaskViewMode.LIST -> MqTheme.space.contentPadding
            TaskViewMode.CARD -> MqTheme.space.headerSpacing
        },
        animationSpec = tween(500),
        label = "headerHorizontalPadding",
    )
    val headerVerticalPadding by animateDpAsState(
        targetValue = when (layoutPreference) {
            TaskViewMode.LIST -> MqTheme.space.contentPadding
            TaskViewMode.CARD -> MqTheme.space.cardSpacing
        },
        animationSpec = tween(500),
        label = "headerVerticalPadding",
    )
    // Extra top space is added only in list mode and only when this is not the first item, which
    // separates consecutive sections in a flat list.
    val headerExtraTopPadding by animateDpAsState(
        targetValue = if (isFirstItem || !layoutPreference.isList) 0.dp else MqTheme.space.contentPadding,
        animationSpec = tween(500),
        label = "headerExtraTopPadding",
    )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = headerExtraTopPadding),
    ) {
        // The divider is drawn above the text row, inside the animated top padding.
        if (showDivider) MqDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = headerVerticalPadding)
                .padding(horizontal = headerHorizontalPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = timeSince,
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.subtitle
            )
            Text(
                text = date,
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.caption
            )
        }
    }
}

@Composable
fun MboAnimatedTaskDetailsCard(
    taskItem: TaskItem,
    taskListState: TaskListState,
    layoutPreference: TaskViewMode,
    testTag: String,
    onClickTaskItem: (item: TaskItem, taskListType: TaskListType) -> Unit,
    showDivider: Boolean = false,
    isFirstItem: Boolean = false,
    backgroundColor: Color,
    onSubtitleClick: (String) -> Unit = { },
) {
    val density = LocalDensity.current
    // Starts at 20.dp until the overlaid header is first measured; the header's onSizeChanged
    // below overwrites it with the real height.
    val placeholderHeight = remember { androidx.compose.runtime.mutableStateOf(20.dp) }
    // Progress is 1 in card mode and 0 in list mode, and is used to split the header space between
    // outer and inner padding.
    val transitionPercentage by animateFloatAsState(
        targetValue = if (layoutPreference.isCard) 1f else 0f,
        animationSpec = tween(500),
        label = "transitionPercentage"
    )
    // Corner radius and elevation share the same card spacing target and both fall to zero in list
    // mode, giving a flat rectangle.
    val cornerRadius by animateDpAsState(
        targetValue = if (layoutPreference.isCard) MqTheme.space.cardSpacing else 0.dp,
        animationSpec = tween(500),
        label = "cornerRadius"
    )
    val elevation by animateDpAsState(
        targetValue = if (layoutPreference.isCard) MqTheme.space.cardSpacing else 0.dp,
        animationSpec = tween(500),
        label = "elevation"
    )
    // Zero in list mode so the surface spans the full width and sits flush with the next row.
    val horizontalPadding by animateDpAsState(
        targetValue = if (layoutPreference.isCard) MqTheme.space.contentPadding else 0.dp,
        animationSpec = tween(500),
        label = "horizontalPadding"
    )
    val verticalPadding by animateDpAsState(
        targetValue = if (layoutPreference.isCard) MqTheme.space.contentPadding else 0.dp,
        animationSpec = tween(500),
        label = "verticalPadding"
    )
    val sectionSpacing = MqTheme.space.sectionSpacing
    // Space taken by the overlaid section header, shifted between the card's outer and inner top padding
    val headerSpace by remember { derivedStateOf { placeholderHeight.value + sectionSpacing } }
    // Outer and inner shares always add up to headerSpace: with a 40.dp header, 8.dp section
    // spacing and progress 0.5, 24.dp goes above the surface and 24.dp inside it.
    val animatedPlaceholderPadding = headerSpace * transitionPercentage
    val extraPadding = headerSpace * (1 - transitionPercentage)
    // The Box stacks its children at the top, and the header is declared after the surface, so it
    // draws on top of the space reserved for it.
    Box {
        // The whole surface is clickable with no ripple indication and reports the task together
        // with the list type held in taskListState.
        Surface(
            color = MqTheme.colors.surface,
            shape = RoundedCornerShape(cornerRadius),
            elevation = elevation,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    top = if (showDivider) animatedPlaceholderPadding else 0.dp,
                    bottom = verticalPadding,
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onClickTaskItem(taskItem, taskListState.taskListType) },
            content = {
                Column(
                    modifier = Modifier
                        .background(
                            color = if (layoutPreference.isCard) MqTheme.colors.surface else backgroundColor
                        )
                        .padding(top = if (showDivider) extraPadding else 0.dp)
                ) {
                    // The summary is shown in both modes and receives the same click handler as
                    // the surrounding surface.
                    TaskSummary(
                        modifier = Modifier,
                        testTag = testTag,
                        taskDetailsData = taskItem.taskDetailsData,
                        onClick = { onClickTaskItem(taskItem, taskListState.taskListType) },
                        showNavigateIcon = true,
                    )
                    // Details appear only in card mode, and their 1000 ms expand and fade runs
                    // twice as long as the 500 ms padding and shape animations.
                    AnimatedVisibility(
                        visible = layoutPreference.isCard,
                        enter = expandVertically(tween(1000), expandFrom = Alignment.Top) + fadeIn(tween(1000)),
                        exit = shrinkVertically(tween(1000), shrinkTowards = Alignment.Bottom) + fadeOut(tween(1000)),
                    ) {
                        TaskDetails(
                            modifier = Modifier.padding(bottom = MqTheme.space.sectionSpacing),
                            taskDetailsData = taskItem.taskDetailsData,
                            onClickDetailField = onSubtitleClick,
                        )
                    }
                }
            },
        )
        // The header and the padding reserved for it both depend on showDivider, so when it is
        // false no header space is kept.
        if (showDivider) {
            // The header's own divider shows only in list mode, and each measured height change
            // updates placeholderHeight, which recomputes headerSpace and the paddings derived
            // from it.
            TaskSectionHeader(
                modifier = Modifier
                    .onSizeChanged { size ->
                        placeholderHeight.value = pxToDp(size.height, density)
                    },
                timeSince = taskItem.timeSince.orEmpty(),
                date = taskItem.date.orEmpty(),
                showDivider = layoutPreference.isList,
                isFirstItem = isFirstItem,
                layoutPreference = layoutPreference,
            )
        }
    }
}
