/*
 * Holds a one-shot back or next navigation step as Compose state that screens observe and then
 * clear.
 */
package payto.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.payto.PaymentMandateRepository
import javax.inject.Inject

class PayToNavigationViewModel @Inject constructor(
    payToRepository: PaymentMandateRepository,
) : ViewModel() {
    private val repository = payToRepository

    private val step: MutableState<Step?> = mutableStateOf(null)

    private fun setStep(step: Step?) {
        this.step.value = step
    }

    fun getStep() = step.value

    fun goBack() {
        setStep(Step.BACK)
    }

    fun goNext() {
        // Advancing marks payment mandates as seen in the repository before the step is published.
        repository.setPaymentMandatesSeen(true)
        setStep(Step.NEXT)
    }

    enum class Step {
        BACK, NEXT
    }

    /**
     * Resetting to null lets a later identical step register as a change.
     */
    fun clearStep() {
        setStep(null)
    }
}
