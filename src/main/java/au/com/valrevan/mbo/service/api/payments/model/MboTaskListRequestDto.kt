/*
 * Describes a paged task-list request. The status string is optional, page defaults to 0 and size
 * defaults to DEFAULT_PAGE_SIZE (50).
 */
package au.com.valrevan.mbo.service.api.payments.model

import java.io.Serializable

data class MboTaskListRequestDto(
    val status: String? = null,
    val page: Int = 0,
    val size: Int = DEFAULT_PAGE_SIZE
) : Serializable {

    enum class TaskStatus(val value: String) {
        TODO("TODO"),
        IN_PROGRESS("IN_PROGRESS"),
        SCHEDULED("SCHEDULED"),
        HISTORY("HISTORY")
    }

    companion object {

        /**
         * These strings repeat the TaskStatus values, so status can be filled without the enum;
         * keep both sets in step.
         */
        const val TASK_STATUS_TODO: String = "TODO"
        const val TASK_STATUS_IN_PROGRESS: String = "IN_PROGRESS"
        const val TASK_STATUS_SCHEDULED: String = "SCHEDULED"
        const val TASK_STATUS_HISTORY: String = "HISTORY"

        const val DEFAULT_PAGE_SIZE = 50
    }
}
