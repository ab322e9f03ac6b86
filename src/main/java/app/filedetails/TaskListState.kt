/*
 * Immutable, Serializable state for one task list tab. A new instance starts LOADING on page 0
 * with no items and with more pages assumed; paging progress and paging errors use their own
 * flags.
 */
package app.filedetails

import app.util3.StableList
import au.com.valrevan.mbo.tasks.ui.screen.TaskItem
import java.io.Serializable

data class TaskListState(
    val taskListType: TaskListType,
    val taskItems: StableList<TaskItem> = StableList(listOf()),
    val loadingState: LoadingState = LoadingState.LOADING,
    val currentPage: Int = 0,
    val hasMorePages: Boolean = true,
    val isLoadingMore: Boolean = false,
    val isLoadingMoreError: Boolean = false
) : Serializable {
    enum class LoadingState {
        LOADING,
        SUCCESS,
        ERROR
    }
}
