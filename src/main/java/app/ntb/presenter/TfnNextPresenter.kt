package app.ntb.presenter

import analytics2.Analytics
import app.analytics.AnalyticsHelper
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import fu.u_2

class TfnNextPresenter(
    uiScheduler: u_2, private val analytics: Analytics,
    private val applicationResourceProvider: ApplicationResourceProvider
) : TfnDetailsPresenter(uiScheduler, analytics, applicationResourceProvider) {

    /**
     * Validates first, tracks the event, then writes only the fields of the selected option.
     */
    override fun onSearch() {
        // nothing is submitted while the input of the selected option is invalid
        if (!validateTfnInput()) {
            return
        }

        val showPositiveTfnAnalytics = state.tfnOptionSelectedType == OPTION_PROVIDE_TFN
        // The exemption goes to analytics only when the exemption option is selected.
        val exemptionType = if (state.tfnOptionSelectedType == OPTION_EXEMPTION_SELECTED) {
            state.exemption
        } else null

        AnalyticsHelper.trackEvent(
            analytics,
            applicationResourceProvider,
            "tax_details_next",
            view,
            AnalyticsHelper.tfnEventAttributes(
                tfnProvided = showPositiveTfnAnalytics,
                exemptionType = exemptionType
            )
        )

        // Set before submitting; subscribeToSubmission clears it on completion.
        updateUI { it.copy(patchingProgress = true) }

        // Fields left null here are still written, so values from options not selected are
        // cleared.
        var tfn: String? = null
        var exemption: String? = null
        var isTfnProvided: Boolean? = null
        var abn: Boolean? = null

        // based on the selected option, only save the following information
        when (state.tfnOptionSelectedType) {
            OPTION_PROVIDE_TFN -> {
                // set the isTfnProvided flag to true if the tfn was originally set
                if (state.tfnAlreadyProvided) {
                    isTfnProvided = true
                } else {
                    // else, set the entered TFN
                    tfn = state.tfn
                }
            }
            OPTION_EXEMPTION_SELECTED -> {
                // add the explicitly selected exemption
                exemption = state.exemption
            }
            OPTION_ABN -> {
                abn = true
            }
        }
        view?.let { view ->
            view.step.let { view ->
                val tfnSubmission =
                    applicationResourceProvider.updateTfnDetails(view) { details ->
                        // update all TFN details relevant to the selected option
                        details.copy(
                            tfn = tfn,
                            tfnExemptionReason = exemption,
                            tfnAlreadyProvided = isTfnProvided,
                            reuseExistingTfn = null,
                            applyAbn = abn
                        )
                    }
                tfnSubmission.subscribeToSubmission()
            }
        }
    }
}
