package payment.flow

import android.os.Bundle
import fu.v_2

/**
 * getCurrentStep returns the step on screen, which is kept apart from the back stack.
 */
interface PaymentFlowPresenter {
    fun observeNextSteps(): v_2<List<PaymentStep>>
    fun observeBackStep(): v_2<PaymentStep>
    fun observeStepsFor(paymentStep: PaymentStep): v_2<List<PaymentStep>>
    fun getCurrentStep(): PaymentStep
    /**
     * A null bundle leaves the current step and the back stack unchanged.
     */
    fun restoreInstanceState(savedInstanceState: Bundle?)
    fun saveInstanceState(outState: Bundle)
}
