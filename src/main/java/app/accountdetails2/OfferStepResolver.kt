/*
 * Maps the current offer step and the data just received to the next step of the offer flow. With
 * no current step, the flow type picks the starting step. After that, the status flags or the
 * product offer list decide the transition. Any combination not covered throws.
 */
package app.accountdetails2

import alerts.notification.view.AlertFlow
import app.offers.ui.OfferStep
import au.com.valrevan.repository.offers.model.OfferData

/**
 * Determines the next step of the offer flow from the current step, the received data
 * and the flow type.
 */
fun resolveStep(currentStep: OfferStep?, data: OfferData, flowType: AlertFlow): OfferStep {
    return determineStep(currentStep, data, flowType)
}

private fun determineStep(currentStep: OfferStep?, data: OfferData, flowType: AlertFlow): OfferStep {
    // Branches are tested in order, so the first match wins. For example, at
    // CONFIRM_ACCOUNT_CREATION with both statusFailed and statusSuccess true, the result is
    // CREATION_FAILED. Flags are compared to true, so a null flag counts as unset. Any other
    // current step, such as CREATION_SUCCESSFUL, ends in the exception.
    return when {
        currentStep == null && flowType == AlertFlow.ALERT_FLOW -> OfferStep.ALERT_SUCCESS
        currentStep == null && flowType == AlertFlow.ALERT_FLOW_PENDING_202 -> OfferStep.CREATION_ACCEPTED
        currentStep == null -> OfferStep.SELECT_PRODUCT_OFFER
        currentStep == OfferStep.SELECT_PRODUCT_OFFER && data.statusFailed == true -> OfferStep.PRODUCT_OFFER_FETCH_FAILED
        currentStep == OfferStep.SELECT_PRODUCT_OFFER && data.productOffersListModel != null -> OfferStep.CONFIRM_ACCOUNT_CREATION
        currentStep == OfferStep.CONFIRM_ACCOUNT_CREATION && data.statusFailed == true -> OfferStep.CREATION_FAILED
        currentStep == OfferStep.CONFIRM_ACCOUNT_CREATION && data.statusAccepted == true -> OfferStep.CREATION_ACCEPTED
        currentStep == OfferStep.CONFIRM_ACCOUNT_CREATION && data.statusPendingApproval == true -> OfferStep.CREATION_PENDING_APPROVAL
        currentStep == OfferStep.CONFIRM_ACCOUNT_CREATION && data.statusSuccess == true -> OfferStep.CREATION_SUCCESSFUL
        else -> throw RuntimeException("Unknown step")
    }
}
