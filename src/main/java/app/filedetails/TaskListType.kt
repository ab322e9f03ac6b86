/*
 * Task list tabs, each with a display title and the API status used to request its tasks.
 */
package app.filedetails

import au.com.valrevan.mbo.service.api.payments.model.TaskCentreStatus

enum class TaskListType(val title: String) {
    TODO("To Do"),
    IN_PROGRESS("In Progress"),
    SCHEDULED("Scheduled"),
    HISTORY("History");

    fun toTaskCentreStatus(): TaskCentreStatus {
        return when (this) {
            TODO -> TaskCentreStatus.TODO
            IN_PROGRESS -> TaskCentreStatus.IN_PROGRESS
            SCHEDULED -> TaskCentreStatus.SCHEDULED
            // HISTORY is the only tab whose status name differs from its own; it maps to
            // COMPLETED.
            HISTORY -> TaskCentreStatus.COMPLETED
        }
    }
}
