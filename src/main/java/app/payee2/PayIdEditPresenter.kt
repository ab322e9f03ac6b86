/*
 * Edits an existing PayId payee and compares every change against the payee the presenter was
 * built with. On attach it fills an empty form from that payee and starts a PayId search. If the
 * user selects a result with the same PayId but a different registered name, the user is asked to
 * confirm removal. Saving copies the original id, the favourite choice and the nickname onto the
 * edited payee. It then either completes at once or sends the payee to verifyPayee, logging
 * analytics events, and on success shows a confirmation and the saved details.
 */
package app.payee2

import analytics2.Analytics
import analytics2.trackEventName
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.dashboard.feature.FeatureFlag
import app.errors2.PayIdErrorHandler
import app.payee.view.PayIdView
import app.payee3.PayeeRepository
import app.resources5.ResourceIds
import au.com.valrevan.repository.payment.model.Payee
import fu.u_2
import io.reactivex.Completable

open class PayIdEditPresenter(
    payee: Payee,
    private val payeeModel: PayeeRepository,
    schedulerUi: io.reactivex.Scheduler,
    payeeChannelServiceErrorHandler: PayIdErrorHandler,
    featureFlagManager: FeatureFlags,
    remoteConfig: KeyValueStore2,
    analytics: Analytics,
    disclaimer: String,
    private val editAction: String?
) : PayIdPresenter(
    payeeModel,
    schedulerUi,
    payeeChannelServiceErrorHandler,
    featureFlagManager,
    remoteConfig,
    analytics,
    disclaimer
) {

    /**
     * Reference copy of the payee being edited. Its id is reused on save, and its payId and
     * payIdName decide whether the removal prompt appears and whether the server call is skipped.
     */
    private val originalPayee: Payee = payee

    override fun selectPayee(selectedPayee: Payee) {
        super.selectPayee(selectedPayee)
        // Prompts only when both share a payId but their payIdName values differ, say 'A' against
        // 'B'. A different payId never prompts here.
        if (selectedPayee.payId == originalPayee.payId &&
            selectedPayee.payIdName != originalPayee.payIdName
        ) {
            view?.showRemoveConfirmation()
        }
    }

    override fun dismissLoading() {
        view?.let { it.setTitle(it.getResourceString(ResourceIds.edit_payee_title)) }
        view?.showEditScreen()
        view?.hideProgress()
        view?.showLoadingIndicator()
    }

    override fun onAttach(view: PayIdView) {
        super.onAttach(view)
        // Only when this check comes back null or empty is the form filled from originalPayee and
        // searched. A form that already holds input is left alone.
        if (view.getPayId().A1().isNullOrEmpty()) {
            view.populatePayId(originalPayee, true)
            view.getPayId().A1()?.let {
                searchPayIds(it)
            }
        }
    }

    override fun savePayee(payIdPayee: Payee) {
        // Writes id, favourite and nickname onto the passed payee object itself, so that same
        // object reaches verifyPayee and later showSavedPayee.
        payIdPayee.id = originalPayee.id
        payIdPayee.favourite = favouriteChecked
        val favouritesEnabled: Boolean =
            featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)
        // The nickname comes from the view only while the favourite-payee flag is on. Otherwise it
        // is null, which also counts toward skipping the server call below.
        payIdPayee.nickname = if (favouritesEnabled) {
            view?.getPayeeName()?.A1()
        } else {
            null
        }
        // Completes at once without a server call when favourites aren't allowed, there is no
        // nickname, and either the PayId changed or its name did not. Example: favouriteAllowed
        // false, nickname null, payId and payIdName unchanged gives Completable.complete(). The
        // same case with payIdName changed calls verifyPayee.
        val result = if (!favouriteAllowed &&
            (payIdPayee.payId != originalPayee.payId || payIdPayee.payIdName == originalPayee.payIdName) &&
            payIdPayee.nickname == null
        ) {
            Completable.complete()
        } else {
            // These events fire while the Completable is built, not on subscription. A null
            // favouriteChecked, or an editAction other than the two handled values, logs no
            // favourite event.
            favouriteChecked?.let {
                when (editAction) {
                    "swipe_to_edit" -> {
                        if (it) {
                            analytics.trackEventName("swipe_edit_and_favourite_payid")
                        } else {
                            analytics.trackEventName("swipe_edit_and_unfavourite_payid")
                        }
                    }

                    "tap_to_edit" -> {
                        if (it) {
                            analytics.trackEventName("tap_edit_and_favourite_payid")
                        } else {
                            analytics.trackEventName("tap_edit_and_unfavourite_payid")
                        }
                    }
                }
            }

            // The favourite variant needs favouriteChecked to be exactly true, so null is tracked
            // as not favourite.
            if (!payIdPayee.nickname.isNullOrEmpty()) {
                if (favouriteChecked == true) {
                    analytics.trackEventName("edit_favourite_payid_nickname")
                } else {
                    analytics.trackEventName("edit_payid_nickname")
                }
            }
            payeeModel.verifyPayee(payIdPayee, null)
        }

        // Both outcomes arrive on schedulerUi. The skipped path still shows the confirmation and
        // the saved details.
        subscribe(
            result.observeOn(schedulerUi),
            analytics,
            false,
            { throwable ->
                analytics.trackEventName("error_updating_payid")
                handleError(throwable)
            },
            {
                view?.showConfirmation()
                showSavedPayee(payIdPayee)
            }
        )
    }

    /**
     * Open hook for the success path, so subclasses can change what is shown after a save.
     */
    open fun showSavedPayee(payee: Payee) {
        view?.showPayeeDetails(payee)
    }

    /**
     * Returns true regardless of the favourite-payee flag that savePayee checks.
     */
    override fun isFavouriteEnabled(): Boolean = true
}
