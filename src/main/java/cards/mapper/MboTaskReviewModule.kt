package cards.mapper

import androidx.compose.runtime.mutableStateOf
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import k0.B0_2

/**
 * What the task review screen's view models take from the task it was opened with: the task
 * itself, and the id its details are fetched by (the task's intent id), as a state of its own for
 * each view model.
 */
class MboTaskReviewModule(private val taskDetails: MboTaskDetailsIntentDto?) {

    fun taskDetailsIntentDto(): MboTaskDetailsIntentDto? = taskDetails

    fun paymentIdState(): B0_2<String?> = B0_2.of(mutableStateOf(taskDetails?.intentId))
}
