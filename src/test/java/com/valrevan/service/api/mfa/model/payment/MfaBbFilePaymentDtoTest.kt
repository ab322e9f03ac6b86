/*
 * Tests how MfaBbFilePaymentDto, parsed by Gson from a request_payload wrapper, reads names, file
 * details and the amount from a payment-file initiation. For CREDIT_TRANSFER, creditor names come
 * from cdt_trf_tx_inf; for DIRECT_DEBIT, they come from the creditor list. More than one creditor
 * gives a shared "multiple accounts" label, capitalised on request. An is_private flag hides the
 * creditor while the debtor is still read.
 */
package com.valrevan.service.api.mfa.model.payment

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MfaBbFilePaymentDtoTest {

    /**
     * Wraps the given JSON as the request_payload object before Gson parses it.
     */
    private fun dto(json: String): MfaBbFilePaymentDto =
        Gson().fromJson("""{"request_payload":$json}""", MfaBbFilePaymentDto::class.java)

    @Test
    fun creditTransferReadsCreditorsFromTheTransferList() {
        val payment = dto(
            """{"consent_id":"c-1","initiation":{"file_reference":"pay.aba","control_sum":12.50,
               "payment_info":{"payment_method":"CREDIT_TRANSFER",
                 "cdt_trf_tx_inf":[{"creditor_account":{"name":"Acme","issuer":"062000","identification":"12345678"}}],
                 "debtor":[{"debtor_account":{"name":"Ops"}}]}}}"""
        )

        assertEquals("Acme", payment.getCreditorName())
        assertEquals("Ops", payment.getDebtorName())
        assertEquals("pay.aba", payment.getFileName())
        assertEquals("c-1", payment.consentId)
        // control_sum becomes the requested amount; 12.50 is compared as a double with zero
        // tolerance.
        assertEquals(12.50, payment.requestedAmount()!!.toDouble(), 0.0)
    }

    @Test
    fun severalCreditorsShowOneLabel() {
        val payment = dto(
            """{"initiation":{"payment_info":{"payment_method":"DIRECT_DEBIT",
                 "creditor":[{"creditor_account":{"name":"A"}},{"creditor_account":{"name":"B"}}]}}}"""
        )

        // Two creditors give the shared label, capitalised only when asked for; the default is
        // lowercase.
        assertEquals("Multiple accounts", payment.getCreditorName(capitalised = true))
        assertEquals("multiple accounts", payment.getCreditorName())
    }

    @Test
    fun privateFilesHideTheCreditor() {
        val payment = dto(
            """{"initiation":{"supplementary_data":{"is_private":true},"payment_info":{"payment_method":"DIRECT_DEBIT",
                 "creditor":[{"creditor_account":{"name":"A"}}],"direct_debit_tx_inf":[{"debtor_account":{"name":"D"}}]}}}"""
        )

        assertNull(payment.getCreditorName())
        assertNull(payment.creditorDetails)
        // For a private direct debit, the debtor name comes from direct_debit_tx_inf.
        assertEquals("D", payment.getDebtorName())
    }
}
