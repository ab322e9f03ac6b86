/*
 * Turns a displayed scheduled payment into a payment template and saves it. loadPaymentDetails
 * builds the template with the mapper inside Single.fromCallable, and updatePaymentTemplate then
 * stores it on the display item and returns the save call. That save is flattened into the same
 * chain. subscribeOn runs building and saving on io, while results are observed on main; nothing
 * is emitted back to the caller.
 */
package app.scheduledpayment

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.payee3.PaymentManager
import app.scheduler.SchedulerProvider
import app.util3.RxViewModel
import android.content.res.Resources
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import app.clock.TimeProvider
import javax.inject.Inject
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * View model to build and save the payment template of a scheduled payment.
 */
class UpdatePaymentDetailsViewModel
@Inject
constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val paymentModel: PaymentManager,
    private val kronosRepository: TimeProvider
) : RxViewModel() {

    private fun resolvePaymentTemplate(
        scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem,
        resources: Resources
    ): PaymentTemplateDto {
        return ScheduledPaymentMapper.toPaymentTemplate(scheduledPaymentDisplayItem, resources)
    }

    private fun updatePaymentTemplate(
        scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem,
        vm: UpdatePaymentDetailsViewModel,
        paymentTemplateDto: PaymentTemplateDto
    ): SingleSource<*> {
        // The display item is changed before the save runs, so it keeps the new template even if
        // saving fails.
        scheduledPaymentDisplayItem.paymentTemplate = paymentTemplateDto
        return vm.paymentModel.saveTemplate(paymentTemplateDto)
    }

    init {
        analytics.trackScreen(ScreenName.PAYMENTS_UPDATE_PAYMENT_DETAILS.label)
    }

    fun loadPaymentDetails(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem, resources: Resources) {
        // fromCallable defers mapping until subscription, so it runs on io, and a mapping
        // exception becomes an error in the chain.
        Single.fromCallable { resolvePaymentTemplate(scheduledPaymentDisplayItem, resources) }
            .flatMap { paymentTemplateDto: PaymentTemplateDto ->
                updatePaymentTemplate(scheduledPaymentDisplayItem, this, paymentTemplateDto)
            }
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribeSingleWith(analytics)
    }
}
