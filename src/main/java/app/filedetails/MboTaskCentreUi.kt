/*
 * Draws the task centre from a MboTaskCentreState that the caller owns; this code changes that
 * state only by reporting events through its callbacks. tabLists drops the lists the state lacks,
 * and the selected list decides both the highlighted tab and the body. The body shows loading
 * placeholders, an error with a retry, or the tasks. Deleting takes two steps: a long press stores
 * the task in local state and opens the dialog, and confirming hands that task to the caller. The
 * dialog's visibility lives in the caller's isDialogDisplayed, so the caller can also open or
 * close it. TaskListLoadingItem draws the placeholder rows, and createSampleScreenState builds a
 * preview state.
 */
package app.filedetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.taskdetails.MboAnimatedTaskDetailsCard
import app.ui.theme.MqTheme
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.tasks.ui.screen.TaskItem

/**
 * The lists of a task centre state, in tab order; lists the state does not hold (null) have no tab.
 */
private fun MboTaskCentreState.tabLists(): List<TaskListState> =
    listOfNotNull(todo, inProgress, scheduled, history)

/**
 * The task centre: a bar with add, layout and refresh actions, one tab per list the [state] holds
 * and the selected list's tasks. Choosing another tab reports the change (old, new) through
 * [onTabChange] and the new tab through [onTabSelected]. A tap on a task opens it
 * ([onTaskOpened] with its index and task); a long press asks to delete it, in a dialog shown
 * while [isDialogDisplayed] is true. Confirming calls [onDeleteClicked], and the dialog closes
 * when that returns true; cancelling closes it and calls [onDeleteCanceled].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun mboTaskCentreUi(
    state: MboTaskCentreState,
    isDialogDisplayed: MutableState<Boolean>,
    onTabSelected: (TaskListType) -> Unit,
    onTabChange: (TaskListType, TaskListType) -> Unit,
    onRefresh: () -> Unit,
    onAddTask: () -> Unit,
    onSeeTaskViewChanged: (TaskViewMode) -> Unit,
    onTaskOpened: (Int, MboTaskDetailsIntentDto) -> Unit,
    onDeleteClicked: (TaskItem?) -> Boolean,
    onDeleteCanceled: () -> Unit,
) {
    // Remembered across recompositions. It holds the long-pressed task until a confirmed delete
    // succeeds or a cancel clears it. When the caller opens the dialog without a long press, it is
    // still null, so onDeleteClicked can receive null.
    val pendingDelete = remember { mutableStateOf<TaskItem?>(null) }
    val lists = state.tabLists()
    // Falls back to the To Do list when the selected type matches none of the lists shown. For
    // example, selecting HISTORY while history is null shows To Do.
    val selected = lists.firstOrNull { it.taskListType == state.selectedListType } ?: state.todo

    Column(modifier = Modifier.fillMaxSize().background(MqTheme.colors.surface)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(MqTheme.space.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Tasks", modifier = Modifier.weight(1f))
            TextButton(onClick = onAddTask) { Text("Add") }
            // The button names the layout it would switch to: a list layout shows CARD. Tapping
            // only reports that mode; the layout changes once the caller updates
            // state.layoutPreference.
            val otherMode = if (state.layoutPreference.isList) TaskViewMode.CARD else TaskViewMode.LIST
            TextButton(onClick = { onSeeTaskViewChanged(otherMode) }) { Text(otherMode.title) }
            TextButton(onClick = onRefresh) { Text("Refresh") }
        }
        // With a single list there is no tab row, so a state holding only To Do shows its tasks
        // with no tabs.
        if (lists.size > 1) {
            // coerceAtLeast(0) turns a -1 from indexOf into the first tab.
            TabRow(selectedTabIndex = lists.indexOf(selected).coerceAtLeast(0)) {
                lists.forEach { list ->
                    Tab(
                        selected = list.taskListType == selected.taskListType,
                        onClick = {
                            if (list.taskListType != selected.taskListType) {
                                // onTabChange runs only when the tapped tab differs from the
                                // selected one, and it runs before onTabSelected. Tapping the
                                // current tab calls only onTabSelected.
                                onTabChange(selected.taskListType, list.taskListType)
                            }
                            onTabSelected(list.taskListType)
                        },
                        text = { Text(list.taskListType.title) },
                    )
                }
            }
        }
        // Only the selected list's loading state matters here; the other lists' states do not
        // affect the body.
        when (selected.loadingState) {
            TaskListState.LoadingState.LOADING -> LazyColumn {
                // A fixed three placeholder rows, whatever the list's size turns out to be.
                items(3) { TaskListLoadingItem() }
            }
            TaskListState.LoadingState.ERROR -> Column(
                modifier = Modifier.fillMaxWidth().padding(MqTheme.space.itemSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The retry button calls the same onRefresh as the bar's refresh action.
                Text("Tasks could not be loaded.")
                TextButton(onClick = onRefresh) { Text("Try again") }
            }
            TaskListState.LoadingState.SUCCESS -> LazyColumn {
                // An empty list shows only this row, because items over an empty list adds
                // nothing.
                if (selected.taskItems.isEmpty()) {
                    item { Text("No tasks", modifier = Modifier.padding(MqTheme.space.itemSpacing)) }
                }
                // A tap on the wrapping box and a tap inside the card both report the same index
                // and task object through onTaskOpened.
                items(selected.taskItems) { task ->
                    // The task's card; a long press on it asks to delete the task.
                    Box(
                        modifier = Modifier.combinedClickable(
                            onClick = { onTaskOpened(task.index, task.taskObj) },
                            onLongClick = {
                                pendingDelete.value = task
                                isDialogDisplayed.value = true
                            },
                        ),
                    ) {
                        // The divider appears only for tasks that have a date. isFirstItem
                        // compares the task with the list's first entry.
                        MboAnimatedTaskDetailsCard(
                            taskItem = task,
                            taskListState = selected,
                            layoutPreference = state.layoutPreference,
                            testTag = "tag_task_item_${task.index}",
                            onClickTaskItem = { item, _ -> onTaskOpened(item.index, item.taskObj) },
                            showDivider = task.date != null,
                            isFirstItem = task == selected.taskItems.first(),
                            backgroundColor = MqTheme.colors.surface,
                        )
                    }
                }
            }
        }
    }

    // Visibility comes from the caller's state, so the dialog stays up across recompositions until
    // one of the buttons, a dismiss or the caller sets it to false.
    if (isDialogDisplayed.value) {
        // A dismiss from outside the buttons closes the dialog and reports a cancel, but leaves
        // pendingDelete set.
        AlertDialog(
            onDismissRequest = {
                isDialogDisplayed.value = false
                onDeleteCanceled()
            },
            text = { Text("Delete this task?") },
            confirmButton = {
                TextButton(onClick = {
                    if (onDeleteClicked(pendingDelete.value)) {
                        // The dialog closes only when onDeleteClicked returns true. On false it
                        // stays open with the same task, so the delete can be confirmed again.
                        isDialogDisplayed.value = false
                        // Cleared on success, so a later dialog does not carry the deleted task.
                        pendingDelete.value = null
                    }
                }) { Text("Delete") }
            },
            dismissButton = {
                TextButton(onClick = {
                    isDialogDisplayed.value = false
                    pendingDelete.value = null
                    onDeleteCanceled()
                }) { Text("Cancel") }
            },
        )
    }
}

/** A task row's placeholder while the list loads: a grey circle and two grey text bars. */
@Composable
fun TaskListLoadingItem() {
    // One colour shared by the circle and both bars.
    val placeholder = Color(0xFFE0E0E0)
    Row(
        modifier = Modifier.fillMaxWidth().padding(MqTheme.space.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 40 dp circle standing in for the task's icon.
        Box(modifier = Modifier.size(40.dp).clip(CircleShape).background(placeholder))
        Spacer(modifier = Modifier.width(MqTheme.space.itemSpacing))
        Column {
            // Two 12 dp-high bars, 160 dp and then 96 dp wide, suggesting a title and a shorter
            // subtitle.
            Box(modifier = Modifier.width(160.dp).height(12.dp).clip(RoundedCornerShape(4.dp)).background(placeholder))
            Spacer(modifier = Modifier.height(MqTheme.space.itemSpacing))
            Box(modifier = Modifier.width(96.dp).height(12.dp).clip(RoundedCornerShape(4.dp)).background(placeholder))
        }
    }
}

/**
 * The task centre state that previews show: the To Do list still loading, in the list layout,
 * with the other lists empty.
 */
fun createSampleScreenState(): MboTaskCentreState = MboTaskCentreState(
    selectedListType = TaskListType.TODO,
    layoutPreference = TaskViewMode.LIST,
    todo = TaskListState(TaskListType.TODO),
    inProgress = TaskListState(TaskListType.IN_PROGRESS, loadingState = TaskListState.LoadingState.SUCCESS, hasMorePages = false),
    scheduled = TaskListState(TaskListType.SCHEDULED, loadingState = TaskListState.LoadingState.SUCCESS, hasMorePages = false),
    history = TaskListState(TaskListType.HISTORY, loadingState = TaskListState.LoadingState.SUCCESS, hasMorePages = false),
)
