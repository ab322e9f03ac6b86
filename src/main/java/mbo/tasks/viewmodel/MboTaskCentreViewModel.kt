/*
 * Drives a task screen with to-do, in-progress, scheduled and history tabs: it fetches tasks from
 * the payment service, turns them into display items and keeps per-tab loading state. All state
 * sits in one Compose mutable state, and every change goes through updateState, which also writes
 * the selected tab into the SavedStateHandle. Loads run in viewModelScope coroutines that await Rx
 * results. History is fetched page by page and appended, while the other tabs are replaced whole
 * by status. onAttached is the entry point: it optionally resets to to-do, applies the stored
 * layout preference, then force-loads the selected tab.
 */
package mbo.tasks.viewmodel

import analytics2.Analytics
import analytics.trackScreenClick
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.UserService2 as UserRepository
import app.dashboard.feature.isMboHistoryTasksEnabled
import app.dashboard.feature.isMboScheduledTasksEnabled
import app.dashboard.feature.isMboTaskCentrePlus
import app.dashboard.feature.isMboTaskCentrePlusInProgress
import app.filedetails.TaskCentreState
import app.filedetails.TaskListState
import app.filedetails.TaskListType
import app.filedetails.TaskViewMode
import app.mbo.payments.MboPaymentService
import app.analytics4.ScreenName
import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.util3.RxViewModel
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListRequestDto
import au.com.valrevan.mbo.service.api.payments.model.TaskCentreStatus
import au.com.valrevan.mbo.tasks.ui.screen.TaskItem
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger
import app.core.FeatureFlags
import app.core.BsbFormatter
import repository.parseIsoDateToPair
import app.clock.TimeProvider

/**
 * Built through assisted injection, so the SavedStateHandle is passed in per instance while every
 * other dependency comes from the graph.
 */
class MboTaskCentreViewModel @AssistedInject constructor(
    @Assisted private val savedState: SavedStateHandle,
    private val mboPaymentsRepository: MboPaymentService,
    private val featureFlagManager: FeatureFlags,
    private val stringProvider: ResourceProvider,
    private val kronosRepository: TimeProvider,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val userRepository: UserRepository,
    private val analytics: Analytics,
) : RxViewModel() {

    /**
     * Callers create instances through this factory, because the SavedStateHandle cannot be
     * injected directly.
     */
    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): MboTaskCentreViewModel
    }

    /**
     * Builds the detail data attached to each item in toTaskItem.
     */
    private val taskItemFactory = TaskDetailsMapper(
        kronosRepository = kronosRepository,
        stringProvider = stringProvider,
        macUserAccountEnvironment = macUserAccountEnvironment,
    )

    /**
     * Defaults to to-do selected and loading, with the optional tabs null. init then creates them
     * only where their feature flag allows and overwrites isMboTaskCentrePlusEnabled from the
     * flag.
     */
    data class ViewModelState(
        val screenState: TaskCentreState = TaskCentreState(
            selectedListType = TaskListType.TODO,
            todo = TaskListState(
                taskListType = TaskListType.TODO,
                taskItems = ImmutableList(listOf()),
                loadingState = TaskListState.LoadingState.LOADING,
            ),
            inProgress = null,
            scheduled = null,
            history = null,
            isMboTaskCentrePlusEnabled = true,
        ),
    )

    /**
     * Compose state, so UI code reading screenState during composition recomposes whenever a new
     * ViewModelState is set.
     */
    private val viewModelState = mutableStateOf(ViewModelState())
    private fun getViewModelState(): ViewModelState = viewModelState.value
    private fun setViewModelState(state: ViewModelState) {
        viewModelState.value = state
    }

    val screenState: TaskCentreState
        get() = getViewModelState().screenState

    /**
     * Runs once per instance; a tab whose flag is off stays null, and the loaders skip or recreate
     * it as described below.
     */
    init {
        val initialTab = restoreSelectedTab()
        updateState { state ->
            state.copy(
                screenState = state.screenState.copy(
                    selectedListType = initialTab,
                    inProgress = createLoadingTab(TaskListType.IN_PROGRESS, featureFlagManager.isMboTaskCentrePlusInProgress()),
                    scheduled = createLoadingTab(TaskListType.SCHEDULED, featureFlagManager.isMboScheduledTasksEnabled()),
                    history = createLoadingTab(TaskListType.HISTORY, featureFlagManager.isMboHistoryTasksEnabled()),
                    isMboTaskCentrePlusEnabled = featureFlagManager.isMboTaskCentrePlus(),
                ),
            )
        }
        Logger.tag(TAG).debug("ViewModel initialized with restored tab: $initialTab")
    }

    private fun restoreSelectedTab(): TaskListType {
        val savedTab = savedState.get<String>(KEY_SELECTED_TAB)
        val restoredTab =
            savedTab?.let {
                try {
                    TaskListType.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    Logger.tag(TAG).warn("Invalid saved tab: $savedTab, defaulting to TODO")
                    null
                }
            } ?: TaskListType.TODO

        return restoredTab
    }

    /**
     * Reads the current state, applies the update and stores the result, then saves the selected
     * tab's enum name. The save runs on every update, so a restored process always reopens the
     * last tab.
     */
    private fun updateState(update: (ViewModelState) -> ViewModelState) {
        setViewModelState(update(getViewModelState()))
        // Persist selected tab
        savedState[KEY_SELECTED_TAB] = getViewModelState().screenState.selectedListType.name
    }

    /**
     * Applies update only to the tab matching listType and leaves the others untouched. A null
     * optional tab is first replaced by a default TaskListState of that type, so updating a
     * disabled tab brings it into existence.
     */
    private fun updateTab(
        listType: TaskListType,
        update: (TaskListState) -> TaskListState,
    ) {
        updateState { state ->
            state.copy(
                screenState =
                    state.screenState.copy(
                        todo = if (listType == TaskListType.TODO) update(state.screenState.todo) else state.screenState.todo,
                        inProgress =
                            if (listType == TaskListType.IN_PROGRESS) {
                                update(state.screenState.inProgress ?: TaskListState(TaskListType.IN_PROGRESS))
                            } else {
                                state.screenState.inProgress
                            },
                        scheduled =
                            if (listType == TaskListType.SCHEDULED) {
                                update(state.screenState.scheduled ?: TaskListState(TaskListType.SCHEDULED))
                            } else {
                                state.screenState.scheduled
                            },
                        history =
                            if (listType == TaskListType.HISTORY) {
                                update(state.screenState.history ?: TaskListState(TaskListType.HISTORY))
                            } else {
                                state.screenState.history
                            },
                    ),
            )
        }
    }

    private fun showLoading(listType: TaskListType) {
        Logger.tag(TAG).debug("Showing loading state")
        updateTab(listType) { it.copy(loadingState = TaskListState.LoadingState.LOADING) }
    }

    /**
     * hasError false maps to SUCCESS; the callers in this class pass only true.
     */
    private fun showLoadError(
        listType: TaskListType,
        hasError: Boolean,
    ) {
        Logger.tag(TAG).debug("Hiding loading state")
        updateTab(listType) {
            it.copy(
                loadingState =
                    if (hasError) {
                        TaskListState.LoadingState.ERROR
                    } else {
                        TaskListState.LoadingState.SUCCESS
                    },
            )
        }
    }

    /**
     * Used only for the history tab, and returns without change when history is null (its flag is
     * off). A first page discards existing items and resets currentPage to 0; later pages add to
     * the list and advance the page by one.
     */
    private fun appendTaskPage(
        taskList: List<MboTaskDetailsIntentDto>,
        isFirstPage: Boolean,
    ) {
        val currentTab = screenState.history ?: return
        var previousTaskDate: String? = null
        val currentItems = if (isFirstPage) ImmutableList(listOf<TaskItem>()) else currentTab.taskItems
        // Judged on the raw page size before null-event tasks are filtered out: 50 returned means
        // more may follow, 49 means the end.
        val newHasMorePages = taskList.size >= PAGE_SIZE
        val newCurrentPage = if (isFirstPage) 0 else currentTab.currentPage + 1

        // Indices continue from the existing list, so with 50 items already shown the new ones
        // start at 50.
        val startId = currentItems.size
        val newTaskItems =
            taskList
                .sortedByDescending { it.taskTimestamp }
                .filter { it.eventName != null }
                .mapIndexed { index, task ->
                    val taskItem = toTaskItem(startId + index, task, previousTaskDate, TaskCentreStatus.COMPLETED)
                    taskItem.date?.let { previousTaskDate = it }
                    taskItem
                }
        val mergedItems = ImmutableList(currentItems.plus(ImmutableList(newTaskItems)))
        updateTab(TaskListType.HISTORY) {
            it.copy(
                taskItems = mergedItems,
                loadingState = TaskListState.LoadingState.SUCCESS,
                currentPage = newCurrentPage,
                hasMorePages = newHasMorePages,
                isLoadingMore = false,
                isLoadingMoreError = false,
            )
        }
    }

    /**
     * The tab is captured before launching, so the result lands in the tab that requested it even
     * if the user switches tabs meanwhile.
     */
    private fun loadTaskList(forceRefresh: Boolean) {
        val currentTabType = screenState.selectedListType
        Logger.tag(TAG).debug("Loading task list($currentTabType), forceRefresh: $forceRefresh")

        viewModelScope.launch {
            showLoading(currentTabType)

            try {
                val taskList =
                    if (currentTabType == TaskListType.HISTORY) {
                        mboPaymentsRepository
                            .getTaskList(page = 0, size = PAGE_SIZE, forceRefresh = forceRefresh) // historical tasks pagination loaded from page 0
                            .await()
                    } else {
                        mboPaymentsRepository
                            .getTaskListByStatus(
                                status = currentTabType.toApiStatus(),
                                forceRefresh = forceRefresh,
                            ).await()
                    }

                if (currentTabType == TaskListType.HISTORY) {
                    appendTaskPage(taskList.taskListData, isFirstPage = true)
                } else {
                    replaceTaskList(currentTabType, taskList.taskListData)
                }
            } catch (e: Throwable) {
                // Rethrows if the coroutine was cancelled, for example because the view model was
                // cleared, so cancellation does not show an error state.
                ensureActive()
                Logger.tag(TAG).error(e, "Error during initial load")
                showLoadError(currentTabType, hasError = true)
            }
        }
    }

    /**
     * One-to-one mapping from each tab to its request status.
     */
    private fun TaskListType.toApiStatus(): MboTaskListRequestDto.TaskStatus =
        when (this) {
            TaskListType.TODO -> MboTaskListRequestDto.TaskStatus.TODO
            TaskListType.IN_PROGRESS -> MboTaskListRequestDto.TaskStatus.IN_PROGRESS
            TaskListType.SCHEDULED -> MboTaskListRequestDto.TaskStatus.SCHEDULED
            TaskListType.HISTORY -> MboTaskListRequestDto.TaskStatus.HISTORY
        }

    /**
     * Tasks are newest first, and those without an eventName are dropped. The index still comes
     * from the position in the sorted list, so [a, b(no event), c] gives indices 0 and 2. A date
     * header is suppressed when it matches the previous kept item's date.
     */
    private fun replaceTaskList(
        listType: TaskListType,
        taskList: List<MboTaskDetailsIntentDto>,
    ) {
        var previousTaskDate: String? = null
        val newTaskItems =
            taskList
                .sortedByDescending { it.taskTimestamp }
                .mapIndexedNotNull { index, task ->
                    val taskItem =
                        if (task.eventName != null) {
                            toTaskItem(index, task, previousTaskDate, listType.toTaskCentreStatus())
                        } else {
                            null
                        }
                    taskItem?.date?.let { previousTaskDate = it }
                    taskItem
                }
        val newItems = ImmutableList(newTaskItems)
        updateTab(listType) {
            it.copy(
                taskItems = newItems,
                loadingState = TaskListState.LoadingState.SUCCESS,
            )
        }
    }

    /**
     * Pages only the history tab. It returns when the tab is null, a page is already in flight, or
     * the last page came back short.
     */
    fun loadMoreItems() {
        val currentTabType = screenState.selectedListType
        val currentTabState =
            when (currentTabType) {
                TaskListType.TODO -> screenState.todo
                TaskListType.IN_PROGRESS -> screenState.inProgress
                TaskListType.SCHEDULED -> screenState.scheduled
                TaskListType.HISTORY -> screenState.history
            } ?: return

        if (currentTabType != TaskListType.HISTORY || currentTabState.isLoadingMore || !currentTabState.hasMorePages) return

        val nextPage = currentTabState.currentPage + 1
        Logger.tag(TAG).debug("Loading more items for page $nextPage")

        // Set before launching, so a second call arriving before the response hits the
        // isLoadingMore guard and returns.
        updateTab(currentTabType) { it.copy(isLoadingMore = true, isLoadingMoreError = false) }

        viewModelScope.launch {
            try {
                val taskList =
                    mboPaymentsRepository
                        .getTaskList(page = nextPage, size = PAGE_SIZE, forceRefresh = false)
                        .await()
                appendTaskPage(taskList.taskListData, isFirstPage = false)
            } catch (e: Throwable) {
                ensureActive()
                Logger.tag(TAG).error(e, "Error loading more items")
                // currentPage is left unchanged, so the next call requests the same page again.
                updateTab(currentTabType) { it.copy(isLoadingMore = false, isLoadingMoreError = true) }
            }
        }
    }

    /**
     * Returns null for a disabled tab, which the UI can treat as hidden, or else an empty tab in
     * LOADING.
     */
    private fun createLoadingTab(
        listType: TaskListType,
        shouldEnable: Boolean,
    ): TaskListState? =
        if (!shouldEnable) {
            null
        } else {
            TaskListState(listType, ImmutableList(listOf()), TaskListState.LoadingState.LOADING)
        }

    /**
     * Builds one display item. The initials are "MBL" when needMblApproval is true; otherwise they
     * come from the creator's name, then the MBL creator id, then an empty string.
     */
    private fun toTaskItem(
        index: Int,
        task: MboTaskDetailsIntentDto,
        previousTaskDate: String?,
        taskCentreStatus: TaskCentreStatus,
    ): TaskItem {
        val creatorMacDetails = task.getCreatorMacDetails()
        val creatorMacId =
            when {
                task.needMblApproval() -> "MBL"
                else ->
                    creatorMacDetails?.name?.let { BsbFormatter.initials(it, true) }
                        ?: task.getMblCreatorId()
                        ?: ""
            }

        // A missing timestamp gives null date and time, so such an item never shows a header
        // unless the previous date is non-null.
        val (dateLabel, timeLabel) = task.taskTimestamp?.parseIsoDateToPair() ?: Pair(null, null)
        val details =
            taskItemFactory.buildTaskDetails(
                taskDetailsIntent = task,
                isMboTaskCentrePlusEnabled = featureFlagManager.isMboTaskCentrePlus(),
                taskCentreStatus = taskCentreStatus,
            )
        // Date and time appear only when the date changes. Two tasks on the same day give a header
        // on the first and nulls on the second.
        return TaskItem(
            index = index,
            initials = creatorMacId,
            date = if (dateLabel != previousTaskDate) dateLabel else null,
            timeSince = if (dateLabel != previousTaskDate) timeLabel else null,
            taskObj = task,
            taskDetailsData = details,
        )
    }

    /**
     * Records a click event for to-do, in-progress and history; selecting scheduled sends none. It
     * then switches tab and force-reloads it, even when the tab is already selected.
     */
    fun selectTab(taskListType: TaskListType) {
        Logger.tag(TAG).debug("Tab selected: $taskListType")

        when (taskListType) {
            TaskListType.TODO -> analytics.trackScreenClick(
                "To do tab",
                ScreenName.TASK_CENTRE.label,
                listOf("channel" to "Business Banking"),
            )

            TaskListType.IN_PROGRESS -> analytics.trackScreenClick(
                "In progress tab",
                ScreenName.TASK_CENTRE.label,
                listOf("channel" to "Business Banking"),
            )

            TaskListType.HISTORY -> analytics.trackScreenClick(
                "History tab",
                ScreenName.TASK_CENTRE.label,
                listOf("channel" to "Business Banking"),
            )

            else -> {}
        }

        updateState { it.copy(screenState = it.screenState.copy(selectedListType = taskListType)) }
        loadTaskList(forceRefresh = true)
    }

    /**
     * Updates the screen at once and persists the enum name, the same form loadLayoutPreference
     * parses.
     */
    fun setLayoutPreference(layoutPreference: TaskViewMode) {
        updateState { state ->
            state.copy(screenState = state.screenState.copy(layoutPreference = layoutPreference))
        }
        userRepository.setLayoutPreference(layoutPreference.name)
    }

    /**
     * No stored value, or one that does not parse, becomes LIST. CARD is turned into LIST when the
     * task-centre-plus flag is off, and that downgrade is written back, so later reads also get
     * LIST.
     */
    private fun loadLayoutPreference() {
        val layoutPreference = userRepository.getLayoutPreference()
        val loadedPreference =
            layoutPreference?.let { savedValue ->
                try {
                    TaskViewMode.valueOf(savedValue)
                } catch (e: IllegalArgumentException) {
                    Logger
                        .tag(TAG)
                        .error(e, "Invalid mbo task centre layout preference value: $savedValue, defaulting to LIST")
                    TaskViewMode.LIST
                }
            } ?: TaskViewMode.LIST

        val safePreference =
            if (!featureFlagManager.isMboTaskCentrePlus() && loadedPreference == TaskViewMode.CARD) {
                userRepository.setLayoutPreference(TaskViewMode.LIST.name)
                TaskViewMode.LIST
            } else {
                loadedPreference
            }

        updateState { state ->
            state.copy(screenState = state.screenState.copy(layoutPreference = safePreference))
        }
    }

    /**
     * Bumping the counter lets the UI react to each reset, even when to-do was already selected.
     */
    private fun resetTab() {
        updateState { state ->
            state.copy(
                screenState =
                    state.screenState.copy(
                        selectedListType = TaskListType.TODO,
                        scrollToTopTrigger = state.screenState.scrollToTopTrigger + 1,
                    ),
            )
        }
    }

    /**
     * Reset runs before loading so the load targets to-do. The layout preference is re-read on
     * every attach, so flag changes take effect then.
     */
    fun onAttached(reset: Boolean) {
        Logger.tag(TAG).debug("ViewModel attached, reset: $reset")
        if (reset) {
            resetTab()
        }
        loadLayoutPreference()
        loadTaskList(forceRefresh = true)
    }

    fun hasLayoutPreference(): Boolean = userRepository.getLayoutPreference() != null

    /**
     * Writes a default only when nothing is stored, so an existing choice is never replaced.
     */
    fun ensureLayoutDefault() {
        if (!hasLayoutPreference()) {
            userRepository.setLayoutPreference(TaskViewMode.LIST.title)
        }
    }

    /**
     * Refresh and retry both reload only the selected tab, bypassing any cache through
     * forceRefresh.
     */
    fun onRefresh() {
        Logger.tag(TAG).debug("Refresh triggered")
        loadTaskList(forceRefresh = true)
    }

    fun onRetry() {
        Logger.tag(TAG).debug("Retry clicked")
        loadTaskList(forceRefresh = true)
    }

    companion object {
        private const val TAG = "MboTaskCentreViewModel"
        private const val KEY_SELECTED_TAB = "selected_tab"
        /**
         * Both the request size for history pages and the threshold that decides hasMorePages.
         */
        private const val PAGE_SIZE = 50
    }
}
