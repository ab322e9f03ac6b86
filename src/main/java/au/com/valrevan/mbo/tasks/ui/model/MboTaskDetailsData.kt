/*
 * Immutable, serializable UI model for one task details screen, holding display text, the status
 * tone, optional alerts, detail rows and progress steps. The ITT currency display text is kept
 * inside additionalDetailsState. copyFormattedITTCurrencyDisplay writes it and
 * getFormattedITTCurrencyDisplay reads it, and both act only when that state is absent or the ITT
 * variant.
 */
package au.com.valrevan.mbo.tasks.ui.model

import app.util3.ImmutableList
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import java.io.Serializable
import mqui.compose.Tone

data class MboTaskDetailsData(
    val taskType: String,
    val taskStatus: String,
    val taskStatusPillType: Tone = Tone.DEFAULT,
    val updateBeneficiaryAccountName: String? = null,
    val amount: String?,
    val referenceId: String?,
    val eventName: MboTaskDetailsIntentDto.EventName? = null,
    val deftOrderQuantity: Int? = null,
    val paymentType: String?,
    val topTaskAlert: MboTaskAlert? = null,
    val descriptionForPayment: String,
    val taskDetailItems: ImmutableList<MboTaskDetailItemData> = ImmutableList(),
    val taskProgressSteps: ImmutableList<MboTaskProgressStepData> = ImmutableList(),
    val taskAlertInProgressSection: MboTaskAlert? = null,
    val additionalDetailsState: MboAdditionalDetailsState? = null
) : Serializable {
    /**
     * Returns a new instance and never changes this one, so callers must keep the returned value.
     */
    fun copyFormattedITTCurrencyDisplay(formattedCurrencyDisplay: String?): MboTaskDetailsData {
        if (this.additionalDetailsState == null) {
            // No AdditionalDetailState present, construct the data
            return this.copy(
                additionalDetailsState = MboAdditionalDetailsState.IttAdditionalDetails(
                    formattedCurrencyDisplay = formattedCurrencyDisplay
                )
            )
        } else if (this.additionalDetailsState is MboAdditionalDetailsState.IttAdditionalDetails) {
            // AdditionalDetailState present, copy with AdditionalDetailState
            return this.copy(
                additionalDetailsState = this.additionalDetailsState.copy(
                    formattedCurrencyDisplay = formattedCurrencyDisplay
                )
            )
        } else {
            // Any other state variant is kept as is, so the text is dropped and the getter later
            // returns null.
            return this
        }
    }

    fun getFormattedITTCurrencyDisplay(): String? {
        // Gives null when the state is null or not the ITT variant.
        return (this.additionalDetailsState as? MboAdditionalDetailsState.IttAdditionalDetails)?.formattedCurrencyDisplay
    }

    fun getLastEventType(): MboTaskHistoryDto.TaskStatus? {
        // Treats the first progress step as the last event, and gives null when there are no
        // steps.
        return this.taskProgressSteps.firstOrNull()?.eventType
    }

}
