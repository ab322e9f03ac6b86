package app.filedetails

import java.io.Serializable

/**
 * Represents the overall state of the Task Centre screen.
 * Contains all task lists and UI state.
 */
data class MboTaskCentreState(
    /** Currently selected task list */
    val selectedListType: TaskListType = TaskListType.TODO,

    /** Current layout preference */
    val layoutPreference: TaskViewMode = TaskViewMode.LIST,

    /** ToDo task list state */
    val todo: TaskListState,


    /** In Progress task list state */
    val inProgress: TaskListState? = null,

    /** Scheduled task list state */
    val scheduled: TaskListState? = null,

    /** History task list state */
    val history: TaskListState? = null,

    /** Whether Task Centre Plus is enabled */
    val isMboTaskCentrePlusEnabled: Boolean = true,

    /** Trigger for scrolling the list to the top. */
    val scrollToTopTrigger: Int = 0,

) : Serializable
