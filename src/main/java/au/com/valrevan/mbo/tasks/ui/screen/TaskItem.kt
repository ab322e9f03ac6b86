/*
 * Bundles one task's list position, initials, optional date and time-since texts with its task and
 * details objects, as a Serializable value.
 */
package au.com.valrevan.mbo.tasks.ui.screen

import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsData

import java.io.Serializable

data class TaskItem(
    val index: Int,
    val initials: String,
    val date: String?,
    val timeSince: String?,
    val taskObj: MboTaskDetailsIntentDto,
    val taskDetailsData: MboTaskDetailsData,
    ) : Serializable
