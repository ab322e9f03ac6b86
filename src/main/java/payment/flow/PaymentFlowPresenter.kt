/*
 * Declares the payment flow's step navigation contract, returning step results as Rx Singles and
 * saving and restoring flow position through a Bundle.
 */
package payment.flow

import android.os.Bundle
import io.reactivex.Single

interface PaymentFlowPresenter {
    fun observeNextSteps(): Single<List<PaymentStep>>
    fun observeBackStep(): Single<PaymentStep>
    fun observeStepsFor(paymentStep: PaymentStep): Single<List<PaymentStep>>
    fun getCurrentStep(): PaymentStep
    fun restoreInstanceState(savedInstanceState: Bundle?)
    fun saveInstanceState(outState: Bundle)
}
