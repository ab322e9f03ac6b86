/*
 * Offer flow steps, from picking an offer to creation outcomes, each with a title and button
 * label.
 */
package app.offers.ui

import android.content.res.Resources
import app.resources.OfferStrings

enum class OfferStep {
    SELECT_PRODUCT_OFFER,
    PRODUCT_OFFER_FETCH_FAILED,
    CONFIRM_ACCOUNT_CREATION,
    CREATION_FAILED,
    CREATION_ACCEPTED,
    CREATION_PENDING_APPROVAL,
    CREATION_SUCCESSFUL,
    ALERT_SUCCESS;

    /**
     * Only CONFIRM_ACCOUNT_CREATION reads a title string; all other steps return empty. The when
     * must cover every constant, so adding a step breaks compilation until it is listed here.
     */
    fun getTitle(resources: Resources) = when (this) {
        OfferStep.SELECT_PRODUCT_OFFER, OfferStep.PRODUCT_OFFER_FETCH_FAILED -> ""
        OfferStep.CONFIRM_ACCOUNT_CREATION -> resources.getString(OfferStrings.confirmAccountCreationTitle)
        OfferStep.CREATION_FAILED,
        CREATION_ACCEPTED,
        CREATION_PENDING_APPROVAL,
        OfferStep.CREATION_SUCCESSFUL, ALERT_SUCCESS -> ""
    }

    /**
     * Gives labels for SELECT_PRODUCT_OFFER and CONFIRM_ACCOUNT_CREATION only; failed, pending and
     * success steps get an empty label.
     */
    fun getButtonLabel(resources: Resources) = when (this) {
        SELECT_PRODUCT_OFFER -> resources.getString(OfferStrings.selectProductOfferButton)
        OfferStep.CONFIRM_ACCOUNT_CREATION -> resources.getString(OfferStrings.confirmAccountCreationButton)
        CREATION_FAILED,
        PRODUCT_OFFER_FETCH_FAILED,
        CREATION_ACCEPTED,
        CREATION_PENDING_APPROVAL,
        CREATION_SUCCESSFUL,
        ALERT_SUCCESS -> ""
    }
}
