/*
 * Runs the payment notes screen: attaching records the screen view, then loads the payment
 * template and shows its notes mapped through orEmpty. Each description change shows a progress
 * dialog, reloads the template, writes the text into it and saves it. A successful save hides the
 * dialog and navigates back. A failed load or save shows the handler's message instead. Results
 * are observed on uiScheduler, and each callback first checks that the view is still attached.
 */
package app.category2

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.errors2.DefaultErrorHandler
import app.payee3.PaymentModel
import app.transaction.category.PaymentNotesView
import app.transaction.events.PaymentNotesViewedEvent
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import fu.Scheduler
import app.core.orEmpty
import io.reactivex.disposables.Disposable

/**
 * Presenter for UI that displays and saves the notes of a saved Payment Template.
 */
class PaymentNotesPresenter(private val paymentModel: PaymentModel,
                            private val uiScheduler: io.reactivex.Scheduler,
                            private val analytics: Analytics,
                            private val errorHandler: DefaultErrorHandler) : DescriptionInputPresenter() {

    /**
     * Holds the load for the latest description change; it is disposed and replaced on each
     * change.
     */
    private var subscription: Disposable? = null

    override fun onAttach(view: PaymentNotesView) {
        super.onAttach(view)

        analytics.trackScreenView(PaymentNotesViewedEvent())
        analytics.trackScreen(ScreenName.PAYMENTS_NOTES.label)

        paymentModel.loadPaymentTemplate().map { it.notes.orEmpty() }.observeOn(uiScheduler)
            .subscribe(analytics, onError = { this.onNotesLoadError(it) }) { this.showLoadedNotes(it) }
    }

    override fun onDescriptionChanged(text: String) {
        if (!isViewAttached) {
            return
        }
        // The new load is subscribed before the stored one is disposed, so the next steps cancel
        // only the earlier change's load.
        val existingSubscription = paymentModel.loadPaymentTemplate()
            .observeOn(uiScheduler)
            .subscribe(analytics, onError = { onNotesSaveError(it) }) { persistNotes(text, it) }
        unSubscribe(subscription)

        view!!.showProgressDialog(null)
        subscription = existingSubscription
    }

    private fun persistNotes(notes: String, it: PaymentTemplateDto) {
        if (!isViewAttached) {
            return
        }

        // The loaded template is changed in place, so the save sends every other field as loaded,
        // with only the notes replaced.
        it.notes = notes

        paymentModel.saveTemplate(it)
            .observeOn(uiScheduler)
            .subscribe(analytics, onError = { onNotesSaveError(it) }) { onNotesSaved(it) }
    }

    /**
     * The screen is closed only once the save succeeds; a failed save shows its error instead.
     */
    private fun onNotesSaved(it: PaymentTemplateDto) {
        if (!isViewAttached) {
            return
        }

        view!!.hideProgressDialog()
        view!!.navigateBack()
    }

    private fun showLoadedNotes(text: String) {
        if (!isViewAttached) {
            return
        }

        view!!.showNotes(text)
    }

    private fun onNotesLoadError(it: Throwable) {
        if (!isViewAttached) {
            return
        }

        val errorMessage = errorHandler.getErrorMessage(it)
        view!!.showError(errorMessage)
    }

    /**
     * Unlike a load error, this hides the progress dialog that onDescriptionChanged showed.
     */
    private fun onNotesSaveError(it: Throwable) {
        if (!isViewAttached) {
            return
        }

        view!!.hideProgressDialog()
        val errorMessage = errorHandler.getErrorMessage(it)
        view!!.showError(errorMessage)
    }
}
