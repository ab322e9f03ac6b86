/*
 * Pairs a task-centre state with the callbacks for tabs, item taps, retries, detail fields,
 * refresh, paging, layout mode, the bottom sheet and the tooltip.
 */
package app.ui.state

import app.filedetails.TaskCentreState
import app.filedetails.TaskListType
import app.filedetails.TaskViewMode
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.tasks.ui.screen.TaskItem

/**
 * isTooltipShown is a function rather than a Boolean, so each call gets the answer at that moment
 * instead of a value fixed at construction.
 */
data class MboTaskCentreUiStateWrapper(
    val uiState: TaskCentreState,
    val onTabSelected: (TaskListType) -> Unit,
    val onClickTaskItem: (TaskItem, TaskListType) -> Unit,
    val onClickTryAgain: (TaskListType) -> Unit,
    val onClickDetailField: (String, MboTaskDetailsIntentDto) -> Unit,
    val onRefresh: () -> Unit,
    val onLoadMoreItems: () -> Unit,
    val onLayoutPreferenceChanged: (TaskViewMode) -> Unit,
    val onBottomSheetStateChanged: (Boolean) -> Unit,
    val isTooltipShown: () -> Boolean,
    val onMarkTooltipAsShown: () -> Unit
)
