/*
 * Fetches the payment mandate for the view model's agreementId from its repository and returns the
 * c() result.
 */
package payto.viewmodel

import Dw.c
import au.com.valrevan.repository.payto.model.PaymentMandate

suspend fun PayToAgreementDetailsViewModel.loadMandate(): PaymentMandate {
        val mandate = payToRepository.getPaymentMandate(agreementId).c()
        return mandate
    }
