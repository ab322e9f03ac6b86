/*
 * Pairs the fetched task-detail DTOs with the task status they were requested under, timestamped
 * on creation.
 */
package au.com.valrevan.mbo.repository.payments.model

import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListRequestDto

import app.core.TimedResponse

import java.io.Serializable

/**
 * timeReceived defaults to TimedResponse.now(), but copy() keeps the old stamp unless a new one is
 * passed.
 */
data class MboTaskList(
    val taskListData: List<MboTaskDetailsIntentDto>,
    val taskStatus: MboTaskListRequestDto.TaskStatus,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse(), Serializable
