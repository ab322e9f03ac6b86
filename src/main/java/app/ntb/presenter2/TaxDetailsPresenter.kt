/*
 * On search, validates the TFN input and works out which tax fields to send from the chosen
 * option. It then logs an analytics action and patches the application's TFN details for the
 * view's step. The patch starts only after patchingProgress is set to true, and its result is
 * handled by subscribeToSubmission.
 */
package app.ntb.presenter2

import analytics2.Analytics
import app.ntb.presenter.TfnDetailsPresenter
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbApplication.TfnDetails
import fu.u_2
import v6.AnalyticsHelper

/** Presenter for tax details */
class TaxDetailsPresenter(
    uiScheduler: u_2,
    private val analytics: Analytics,
    private val applicationResourceProvider: ApplicationResourceProvider
) : TfnDetailsPresenter(uiScheduler, analytics, applicationResourceProvider) {

    override fun onSearch() {
        if (validateTfnInput()) {

            updateUI { it.copy(patchingProgress = true) }

            val tfnTypeSelected = state.tfnOptionSelectedType

            // Option 0 is the TFN entry; any other selection is an exemption
            val isTaxDetailsComplete = (tfnTypeSelected == 0)
            val exemption = if (isTaxDetailsComplete) null else state.exemption

            // The number is sent only for option 0 when it was not already provided. For example,
            // option 0 with tfnAlreadyProvided true gives tfn null and isTfnAlreadyProvided true.
            val taxDetailsTFN = if (isTaxDetailsComplete && !state.tfnAlreadyProvided) state.tfn else null

            val eventName = if (isTaxDetailsComplete) {
                "tax_details_next"
            } else {
                "tax_exemption_next"
            }

            // This value is true or null, never false, so for an exemption the flag is cleared
            // rather than set to false.
            val isTfnAlreadyProvided = if (isTaxDetailsComplete &&
                state.tfnAlreadyProvided
            ) {
                true
            } else {
                null
            }

            AnalyticsHelper.trackAction(
                analytics,
                applicationResourceProvider,
                eventName,
                view,
                AnalyticsHelper.taxDetailsAttributes(isTaxDetailsComplete, exemption)
            )

            // This local extension captures the values worked out above and always clears
            // reuseExistingTfn, whatever the stored details held.
            fun TfnDetails.copyTfnDetails(): TfnDetails {
                return copy(tfn = taxDetailsTFN, tfnExemptionReason = exemption, tfnAlreadyProvided = isTfnAlreadyProvided, reuseExistingTfn = null)
            }

            // With no view, nothing is patched or subscribed, and patchingProgress is left at
            // true.
            view?.let {
                applicationResourceProvider.updateTfnDetails(it.step) { details -> details.copyTfnDetails() }
                    .subscribeToSubmission()
            }
        }
    }
}
