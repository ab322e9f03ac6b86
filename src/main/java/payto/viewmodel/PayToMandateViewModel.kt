/*
 * Keeps one payment mandate in memory for a PayTo screen and exposes repository state to it.
 */
package payto.viewmodel

import androidx.lifecycle.ViewModel
import app.payto.PaymentMandateRepository
import au.com.valrevan.repository.payto.model.PaymentMandate
import javax.inject.Inject

class PayToMandateViewModel @Inject constructor(payToRepository: PaymentMandateRepository) :
    ViewModel() {
    private val repository = payToRepository
    private var mandate: PaymentMandate? = null

    init {
        // Each new instance resets the repository's mandate state, so state from an earlier flow
        // is not reused.
        payToRepository.resetPaymentMandateState()
    }

    fun isPayToEnabled(): Boolean {
        return repository.isPaymentMandateLoading()
    }

    fun getMandate(): PaymentMandate? {
        return mandate
    }

    fun setMandate(mandateBeforeChange: PaymentMandate) {
        mandate = mandateBeforeChange
    }
}
