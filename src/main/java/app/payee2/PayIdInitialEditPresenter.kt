/*
 * Reuses PayIdEditPresenter's loading, lookup and save behaviour for an initial edit. It differs
 * only in the screen title set on attach and in its own override of what is shown after saving.
 */
package app.payee2

import analytics2.Analytics
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.errors2.PayIdErrorHandler
import app.payee.view.PayIdView
import app.payee3.PayeeRepository
import app.resources5.ResourceIds
import au.com.valrevan.repository.payment.model.Payee
import fu.u_2

class PayIdInitialEditPresenter(
    payee: Payee,
    payeeModel: PayeeRepository,
    schedulerUi: io.reactivex.Scheduler,
    payeeChannelServiceErrorHandler: PayIdErrorHandler,
    featureFlagManager: FeatureFlags,
    remoteConfig: KeyValueStore2,
    analytics: Analytics,
    disclaimer: String,
    editAction: String?
) : PayIdEditPresenter(
    payee,
    payeeModel,
    schedulerUi,
    payeeChannelServiceErrorHandler,
    featureFlagManager,
    remoteConfig,
    analytics,
    disclaimer,
    editAction
) {
    override fun onAttach(view: PayIdView) {
        super.onAttach(view)
        // Runs after the parent's attach, which may fill the form and start a PayId search, so the
        // initial-edit title is set last in this call.
        view.setTitle(view.getResourceString(ResourceIds.initial_edit_payee_title))
    }

    override fun showSavedPayee(payee: Payee) {
        view?.showPayeeDetails(payee)
    }
}
