/*
 * Collects a rank and summary text as payment feedback and reports them to analytics. On attach it
 * loads the payment template once and keeps it, together with the chosen rank, in an immutable
 * state object that each update replaces by copy. Submitting reads that state, tracks one feedback
 * event and opens the next page.
 */
package app.payment.presenter

import app.analytics.events2.PaymentFeedbackEvent
import analytics2.Analytics
import app.creditcard.repayment2.SummaryView
import app.payee3.PaymentModel
import com.valrevan.service.api.payment.helper.isInternalTransfer
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import fu.Scheduler

class PaymentOptionPresenter(
    private val paymentModel: PaymentModel,
    private val analytics: Analytics,
    private val uiScheduler: io.reactivex.Scheduler
) : RankPresenter() {

    private var presenterState: PresenterState = PresenterState()

    data class PresenterState(
        val paymentTemplateDto: PaymentTemplateDto? = null,
        val rank: String? = null
    )

    private fun subscribeToPaymentModel() {
        paymentModel.loadPaymentTemplate()
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                onError = this::handleSubscribeError,
                onSuccess = this::handlePaymentTemplate
            )
    }

    private fun handleSubscribeError(e: Throwable) {
        view?.showError()
    }

    private fun handlePaymentTemplate(paymentTemplateDto: PaymentTemplateDto) {
        presenterState =
            presenterState.copy(paymentTemplateDto = paymentTemplateDto)
    }

    /**
     * Retry only goes back a page; it does not reload the template.
     */
    override fun onRetry() {
        view?.openPreviousPage()
    }

    override fun onSubmit() {

        // For example, an internal-transfer template gives "Option 2 - Internal", while any other
        // template, or no template yet, gives "External".
        val payType = "Option 2 - " +
            if (presenterState.paymentTemplateDto?.isInternalTransfer() ?: false) "Internal" else "External"

        val message = view?.summary ?: "N/A"
        // A missing rank or missing summary text is reported as N/A instead of being left out.
        analytics.trackEvent(PaymentFeedbackEvent(presenterState.rank ?: "N/A", "$payType : $message", "2"))
        view?.openNextPage()
    }

    override fun onRankSelected(rank: String) {
        presenterState = presenterState.copy(rank = rank)
    }

    override fun onAttach(view: SummaryView) {
        super.onAttach(view)
        subscribeToPaymentModel()
    }

    companion object
}
