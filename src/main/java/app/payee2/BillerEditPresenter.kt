/*
 * Edits an existing biller payee. On attach it fills the form from the payee only when the form is
 * blank, looks up the payee's biller, locks the biller code and switches the screen into edit
 * mode. saveBiller writes the chosen biller, CRN, nickname and favourite flag back into the same
 * Payee instance and logs analytics keyed on editAction and the favourite choice. It then sends
 * the update through the repository, observed on the UI scheduler. The result goes to
 * handleSaveError, which maps service error codes to specific view errors, or to
 * handleSaveSuccess.
 */
package app.payee2

import analytics2.Analytics
import analytics2.trackEventName
import app.errors2.PayIdErrorHandler
import app.payee.view.PayeeEditView
import app.payee3.PayeeRepository
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import io.reactivex.Scheduler
import app.core.FeatureFlags

/**
 * Presenter for editing a biller payee.
 *
 * @param payee The payee to edit
 * @param editAction The action the user selected to start edit. "tap_to_edit" or
 * "swipe_to_edit"
 */
internal class BillerEditPresenter(
    private val payee: Payee,
    payeeModel: PayeeRepository,
    schedulerUi: Scheduler,
    payeeChannelServiceErrorHandler: PayIdErrorHandler,
    featureFlagManager: FeatureFlags,
    analytics: Analytics,
    disclaimer: String,
    private val editAction: String?
) : PayeeBillerPresenter(payeeModel, schedulerUi, payeeChannelServiceErrorHandler, featureFlagManager, analytics, disclaimer) {
    override fun onAttach(view: PayeeEditView) {
        super.onAttach(view)

        // only populate crn and biller nick name if they are empty
        val billerCodeText = view.getBillerCode().value
        // populatePayee runs only when biller code, CRN and nickname are all null or empty, so any
        // value already in the form is kept.
        if (billerCodeText.isNullOrEmpty()) {
            view.getCrn().value.let { if (it.isNullOrEmpty()) view.getPayeeNickname().value.let { if (it.isNullOrEmpty()) view.populatePayee(payee) } }
        }
        // The biller lookup runs whenever the payee has a biller code, even if the form was not
        // repopulated.
        payee.billerCode?.let { lookupBiller(it) }

        // The result of lockBillerCode is not used; the also block just runs the edit-mode view
        // calls after locking.
        view.lockBillerCode().also {
            view.showEditTitle()
            view.showSaveChangesButton()
            view.hideBillerSearch()
        }
    }

    override fun saveBiller(crn: String, nickName: String?) {
        // save changes back to payee record
        payee.billerCode = selectedBiller?.billerCode!!
        payee.reference = crn
        // A blank nickname such as "  " falls back to the selected biller's short name.
        payee.description = if (nickName.isNullOrBlank()) selectedBiller?.billerShortName else nickName
        payee.favourite = saveAsFavourite

        // Favourite events are logged only after the user set the favourite choice, and only for
        // the two known edit actions; a null or other editAction logs nothing.
        if (saveAsFavourite != null) {
            when (editAction) {
                "swipe_to_edit" ->
                    if (saveAsFavourite!!) {
                        analytics.trackEventName("swipe_edit_and_favourite_biller")
                    } else {
                        analytics.trackEventName("swipe_edit_and_unfavourite_biller")
                    }
                "tap_to_edit" ->
                    if (saveAsFavourite!!) {
                        analytics.trackEventName("tap_edit_and_favourite_biller")
                    } else {
                        analytics.trackEventName("tap_edit_and_unfavourite_biller")
                    }
            }
        }

        // This check uses emptiness rather than blankness, so a nickname of "  " is still tracked
        // here even though the description fell back to the short name.
        if (!nickName.isNullOrEmpty()) {
            if (saveAsFavourite == true) {
                analytics.trackEventName("edit_favourite_biller_nickname")
            } else {
                analytics.trackEventName("edit_biller_nickname")
            }
        }

        view?.showLoadingIndicator()
        // Results are observed on the UI scheduler, so the handlers below touch the view on that
        // thread.
        subscribe(
            payeeModel.updatePayee(payee)
                .observeOn(schedulerUi),
            analytics,
            onError = { handleSaveError(it) },
            onSuccess = { handleSaveSuccess() }
        )
    }

    private fun handleSaveError(throwable: Throwable) {
        // If the view detached while the request was running, the error is neither shown nor
        // tracked.
        if (isViewAttached) {
            view?.hideLoading()
            analytics.trackEventName("error_updating_biller")
            // Only this throwable type carries service error codes; every other error shows the
            // generic message.
            if (throwable is BusinessMacServiceThrowable) {
                val macError = throwable.macError
                val errorResponseHelper = ErrorResponseHelper()
                val errorCodes = errorResponseHelper.getErrorCodes(macError as ErrorResponse)
                // One code gives a specific message, but a lone "kickback_invalidNickname" reaches
                // else and shows the generic error. With several codes, for example
                // {"invalidPayeeCRN", "kickback_invalidNickname"}, the nickname code wins and
                // shows the validation error.
                if (errorCodes.size == 1) {
                    when (errorCodes.iterator().next()) {
                        "invalidPayeeCRN" -> view?.showCrnError(payeeChannelServiceErrorHandler.getErrorMessage(throwable))
                        "payeeAlreadyExist" -> view?.showPayeeAlreadyExists(payee)
                        else -> view?.showGenericError()
                    }
                } else if (errorCodes.contains("kickback_invalidNickname")) {
                    view?.showValidationError()
                } else {
                    view?.showGenericError()
                }
            } else {
                view?.showGenericError()
            }
        }
    }

    /**
     * No attachment check is made here; the null-safe view calls do nothing once the view is gone.
     */
    private fun handleSaveSuccess() {
        view?.hideLoading()
        view?.showPayeeSaved(payee)
    }
}
