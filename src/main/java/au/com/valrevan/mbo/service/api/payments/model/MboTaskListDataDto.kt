/*
 * Holds a task list split into four Gson-mapped buckets, one per JSON key, and returns the bucket
 * that matches a TaskStatus from the request model.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.payments.model.MboTaskListRequestDto.TaskStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboTaskListDataDto(
    @SerializedName("todo") val todo: List<MboTaskDetailsIntentDto>,
    @SerializedName("in_progress") val inProgress: List<MboTaskDetailsIntentDto>,
    @SerializedName("scheduled") val scheduled: List<MboTaskDetailsIntentDto>,
    @SerializedName("completed") val completed: List<MboTaskDetailsIntentDto>
) : Serializable {

    fun getTasksByStatus(status: TaskStatus): List<MboTaskDetailsIntentDto> {
        return when (status) {
            TaskStatus.TODO -> todo
            TaskStatus.IN_PROGRESS -> inProgress
            TaskStatus.SCHEDULED -> scheduled
            // HISTORY maps to the completed list. The when has no else branch, so a new TaskStatus
            // constant won't compile until it is mapped here.
            TaskStatus.HISTORY -> completed
        }
    }
}
