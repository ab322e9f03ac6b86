package au.com.valrevan.mbo.tasks.ui.model

import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.TaskCentreStatus
import java.io.Serializable
import payments.ui.screen.AuthoriserGroup
import app.util3.ImmutableList

/**
 * Holds information related to the ui for the task details screen
 */
data class MboTaskDetailsScreenState(
    /**
     * The incoming task details raw data object
     */
    val taskDetailsIntentDto: MboTaskDetailsIntentDto?,
    /**
     * Task details fields data
     */
    val taskDetailsData: MboTaskDetailsData,
    /**
     * List of authoriser groups record in task details
     */
    val authoriserGroups: ImmutableList<AuthoriserGroup> = ImmutableList(listOf(*arrayOf<AuthoriserGroup>())),
    /**
     * Boolean to keep note if task details pane is expanded or not
     */
    val isTaskDetailsExpanded: Boolean = false,
    /**
     * Boolean to keep note if approve button will be displayed or not
     */
    val showApproveButton: Boolean = true,
    /**
     * Boolean to keep note if call us button will be displayed or not
     */
    val showCallUsButton: Boolean = false,
    /**
     * Boolean to show enable state of approve button
     */
    val enableApproveButton: Boolean = true,
    val showCancelButton: Boolean = true,
    val loadingState: LoadingState,
    val screenType: ScreenType,
    val taskCentreStatus: TaskCentreStatus? = null,
    /**
     * The task is in the to-do list.
     */
    val isTodo: Boolean = false,
    /**
     * The approve and cancel actions are offered for this task.
     */
    val canShowAuthoriseActions: Boolean = false,
    /**
     * The latest history entry awaits the bank's (MBL) authorisation.
     */
    val isPendingAuthorisation: Boolean = false,
    /**
     * The user may approve the task.
     */
    val canApprove: Boolean = false,
) : Serializable{
    /**
     * Constants serialize by name as part of this Serializable state, so renaming one breaks
     * restoring a saved state.
     */
    enum class LoadingState {
        INIT_LOADING, // Initial loading
        LOADING,
        SUCCESS,
        ERROR;

        /**
         * True for both INIT_LOADING and LOADING, so callers cannot tell a first load from a
         * reload through this flag.
         */
        val isLoading: Boolean
            get() = this == LOADING || this == INIT_LOADING

        val isError: Boolean
            get() = this == ERROR
    }

    /**
     * Screen-level shortcut that follows the same rule as LoadingState.isLoading.
     */
    val isLoading: Boolean
        get() = loadingState.isLoading

    enum class ScreenType {
        TASK_REVIEW, TASK_CONFIRMED;

        /**
         * Only TASK_CONFIRMED counts; TASK_REVIEW gives false.
         */
        val isConfirmedScreen: Boolean
            get() = this == TASK_CONFIRMED
    }
}
