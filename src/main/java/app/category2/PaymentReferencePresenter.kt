/*
 * Edits the reference that is stored as endToEndId in the payment template. On attach it loads the
 * template and shows the current value. On each text change it loads the template again, writes
 * the text, saves it and dismisses the view, showing a progress dialog in between. attachedView is
 * set in onAttach and used with !! by the callbacks, and both load disposables are handed to
 * unSubscribe on detach.
 */
package app.category2

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.core.orEmpty
import app.errors2.DefaultErrorHandler
import app.transaction.events.UpdateReferenceEvent
import app.payee3.PaymentModel
import app.transaction.category.SubscriptionView
import app.rx.AnalyticsSingleObserver
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import fu.u_2
import io.reactivex.disposables.Disposable

internal class PaymentReferencePresenter(private val paymentModel: PaymentModel,
                                         private val uiScheduler: u_2,
                                         private val analytics: Analytics,
                                         private val errorHandler: DefaultErrorHandler
) : TextInputPresenter() {
    /**
     * Set in onAttach after super.onAttach and not cleared on detach, so the callbacks check
     * isViewAttached before using it.
     */
    private var attachedView: SubscriptionView? = null
    private var referenceSubscription: Disposable? = null
    private var paymentSubscription: Disposable? = null

    /**
     * Passes endToEndId through orEmpty so the mapped value is a non-null String.
     */
    private fun formatEndToEndId(paymentTemplateDto: PaymentTemplateDto): String {
        return paymentTemplateDto.endToEndId.orEmpty()
    }

    /**
     * Does nothing while detached. The template is read again on each change rather than cached,
     * so the saved copy carries the latest stored fields plus the new reference.
     */
    override fun onTextChanged(text: String) {
        if (!isViewAttached) {
            return
        }

        paymentModel.loadPaymentTemplate()
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsSingleObserver<PaymentTemplateDto>(analytics) {
                    override fun onSuccess(paymentTemplateDto: PaymentTemplateDto) {

                        if (!isViewAttached) {
                            return
                        }

                        // Blank text keeps the existing reference: typing three spaces saves the
                        // template with endToEndId unchanged and still dismisses the view.
                        if (!text.isBlank()) {
                            paymentTemplateDto.endToEndId = text
                        }

                        paymentModel.saveTemplate(paymentTemplateDto)
                                .observeOn(uiScheduler)
                                .subscribe(analytics, onError = { onTemplateError(it) }) {

                                    // Success closes the dialog and the screen only if the view is
                                    // still attached.
                                    if (isViewAttached) {
                                        attachedView!!.hideProgressDialog()
                                        attachedView!!.dismiss()
                                    }
                                }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        onTemplateError(e)
                    }

                    // Any earlier load is handed to unSubscribe before the progress dialog is
                    // shown for this one.
                    override fun onSubscribe(d: Disposable) {
                        unSubscribe(paymentSubscription)
                        attachedView!!.showProgressDialog(null)
                        paymentSubscription = d
                    }
                })
    }

    /**
     * Shared by load and save failures: it hides the progress dialog and shows the handler's
     * message, unless the view has detached.
     */
    private fun onTemplateError(e: Throwable) {
        if (!isViewAttached) {
            return
        }

        attachedView!!.hideProgressDialog()
        val errorMessage = errorHandler.getErrorMessage(e)
        attachedView!!.showError(errorMessage)
    }

    /**
     * Covers the two stored load disposables; save subscriptions are not kept in fields.
     */
    override fun onDetach() {
        super.onDetach()
        unSubscribe(referenceSubscription)
        unSubscribe(paymentSubscription)
    }

    override fun onAttach(view: SubscriptionView) {
        super.onAttach(view)

        analytics.trackScreenView(UpdateReferenceEvent())
        analytics.trackScreenWithSubName(ScreenName.PAYMENTS_REFERENCE.label)
        // Stored before the load starts so the callbacks below can use it.
        attachedView = view


        paymentModel.loadPaymentTemplate()
                .map { this.formatEndToEndId(it) }
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsSingleObserver<String>(analytics) {
                    override fun onSuccess(endToEndId: String) {

                        if (!isViewAttached) {
                            return
                        }

                        attachedView!!.showTransactionId(endToEndId)
                    }

                    // A failed initial load shows the handler's message; no progress dialog was
                    // shown for this load, so none is hidden.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (!isViewAttached) {
                            return
                        }

                        val errorMessage = errorHandler.getErrorMessage(e)
                        attachedView!!.showError(errorMessage)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Kept so that onDetach can release it.
                        referenceSubscription = d
                    }
                })
    }
}
