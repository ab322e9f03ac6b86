/*
 * Turns each incoming true into an onLoadMore call when the TaskListState allows another history
 * page.
 */
package app.filedetails

import zw.i_2

/**
 * Collects boolean updates and triggers history pagination load more when allowed.
 */
internal class HistoryLoadCollector(
    private val taskListState: TaskListState,
    private val onLoadMore: () -> Unit,
) : i_2<Boolean> {

    override suspend fun a(value: Boolean) {
        // False values, or a list that is busy, exhausted or not in SUCCESS, do nothing.
        if (value &&
            taskListState.taskListType == TaskListType.HISTORY &&
            taskListState.hasMorePages &&
            !taskListState.isLoadingMore &&
            taskListState.loadingState == TaskListState.LoadingState.SUCCESS
        ) {
            onLoadMore()
        }
    }
}
