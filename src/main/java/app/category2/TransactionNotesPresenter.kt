/*
 * Loads and saves the notes of one transaction identified by transactionId. On attach, the
 * transaction is fetched, its notes are wrapped in an Option, and the view is given getOrNull of
 * that Option. On a description change, the text is saved through updateNotes with the tagging
 * flag, a progress dialog is shown, and the screen closes on success. Without an id nothing is
 * saved and the text goes back to the view as unsaved notes. Each async callback returns early
 * when the inherited isViewAttached is false.
 */
package app.category2

import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.option.Option
import app.option.toOption
import app.transaction.category.TransactionNotesView
import app.transaction.events.TransactionNotesScreenView
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.repository.transaction.model.Transaction
import app.dashboard.feature.FeatureFlag
import fu.u_2
import app.core.FeatureFlags
import io.reactivex.disposables.Disposable

class TransactionNotesPresenter(
    private val transactionRepositoryImpl: TransactionRepositoryImpl,
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val transactionId: String?,
    private val featureFlagManager: FeatureFlags
) : DescriptionInputPresenter() {

    /**
     * Kept so that a later save can dispose the earlier one.
     */
    private var notesSubscription: Disposable? = null

    private var transactionSubscription: Disposable? = null

    override fun onDescriptionChanged(text: String) {
        if (!isViewAttached) {
            return
        }

        // The let block evaluates to Unit, so the elvis branch below runs only when transactionId
        // is null.
        transactionId?.let { id ->
            val subscription = transactionRepositoryImpl
                .updateNotes(listOf(id), text, featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName))
                .observeOn(uiScheduler)
                .subscribe(
                    analytics,
                    onError = {
                        if (!isViewAttached) {
                            return@subscribe
                        }

                        view?.hideProgressDialog()
                        val message = errorHandler.getErrorMessage(it)
                        view?.showLoadError(message)
                    },
                    onSuccess = {
                        if (!isViewAttached) {
                            return@subscribe
                        }

                        view?.hideProgressDialog()

                        view?.closeScreen()
                    })

            // The new request is already subscribed, so this disposes only the previous save
            // before the handle is replaced.
            unSubscribe(notesSubscription)

            view?.showProgressDialog(null)

            notesSubscription = subscription
        } ?: view?.showUnsavedNotes(text)
    }

    override fun onAttach(view: TransactionNotesView) {
        super.onAttach(view)

        analytics.trackScreenView(TransactionNotesScreenView())

        // With a null id nothing is loaded, and only the screen view is tracked.
        transactionId?.let { transactionId ->
            unSubscribe(transactionSubscription)
            transactionSubscription = transactionRepositoryImpl
                .getTransactionById(transactionId)
                .map { notesToMarkup(it) }
                .observeOn(uiScheduler)
                .subscribe(
                    analytics,
                    onError = {
                        if (!isViewAttached) {
                            return@subscribe
                        }

                        view.showSaveError(errorHandler.getErrorMessage(it))
                    },
                    onNext = {
                        if (!isViewAttached) {
                            return@subscribe
                        }

                        view.showNotes(it.getOrNull())
                    })
        }
    }

    private fun notesToMarkup(transaction: Transaction): Option<String> {
        return transaction.notes.toOption()
    }
}
