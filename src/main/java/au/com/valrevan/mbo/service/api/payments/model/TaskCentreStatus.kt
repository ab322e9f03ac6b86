/*
 * Maps nullable strings to task centre statuses; each constant's value equals its name.
 */
package au.com.valrevan.mbo.service.api.payments.model

enum class TaskCentreStatus(val value: String) {
    TODO("TODO"),
    IN_PROGRESS("IN_PROGRESS"),
    SCHEDULED("SCHEDULED"),
    COMPLETED("COMPLETED"),
    HIDDEN("HIDDEN")
    ;

    companion object {

        private fun fromValue(value: String): TaskCentreStatus? {
            TaskCentreStatus.values().forEach { taskCentreStatus ->
                if (taskCentreStatus.value == value) {
                    return taskCentreStatus
                }
            }
            return null
        }

        fun String?.toTaskCentreStatus(): TaskCentreStatus? {
            return this?.let { fromValue(it) }
        }
    }
}
