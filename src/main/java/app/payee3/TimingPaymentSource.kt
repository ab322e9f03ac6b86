/*
 * Declares the one lookup that turns a payment template into an optional timing result, delivered
 * as a Single.
 */
package app.payee3

import app.option.Option
import au.com.valrevan.repository.payment.model.TimingPaymentResult
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import io.reactivex.Single

interface TimingPaymentSource {

    fun timingFor(paymentTemplateDto: PaymentTemplateDto): Single<Option<TimingPaymentResult>>

}
