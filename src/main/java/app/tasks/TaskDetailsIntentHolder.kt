/*
 * Keeps the optional task-details intent and hands out its intent id, which is null when details
 * are absent, wrapped as a B0_2 by I1_2.j.
 */
package app.tasks

import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import k0.B0_2
import k0.I1_2

class TaskDetailsIntentHolder(private val details: MboTaskDetailsIntentDto?) {

    fun getTaskDetails(): MboTaskDetailsIntentDto? = details

    fun observeIntentId(): B0_2<String?> {
        return I1_2.j(details?.intentId, null, 2, null)
    }
}
