/*
 * Serializable value describing one progress step: a title, an optional description and an
 * optional history status.
 */
package au.com.valrevan.mbo.tasks.ui.model

import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import java.io.Serializable

data class MboTaskProgressStepData(
    val title: String,
    val description: String?,
    val eventType: MboTaskHistoryDto.TaskStatus?
): Serializable
