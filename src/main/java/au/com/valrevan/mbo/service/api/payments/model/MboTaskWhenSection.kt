/*
 * Describes when a task runs: a required schedule type, an optional description and an optional
 * holiday fallback flag. isRecurring is true only for RECURRING, never for IMMEDIATE or SCHEDULED.
 */
package au.com.valrevan.mbo.service.api.payments.model

import java.io.Serializable

data class MboTaskWhenSection(
    val taskScheduleType: TaskScheduleType,
    val description: String? = null,
    val isFailoverToPreviousDayForHoliday: Boolean? = null
) : Serializable {

    val isRecurring: Boolean
        get() = taskScheduleType == TaskScheduleType.RECURRING

    enum class TaskScheduleType {
        IMMEDIATE,
        SCHEDULED,
        RECURRING;
    }

    companion object {

        const val RECURRING_STARTING: String = "Starting"
        const val RECURRING_UNTIL: String = "Until"
        const val RECURRING_FURTHER_NOTICE: String = "further notice"
    }
}
