/*
 * Tests PaymentResponseMapper, which turns a server answer, parsed from JSON with Gson, into a
 * PaymentRequest. It reads the fields inside "data" and picks one warning. Related payments under
 * "meta" give DUPLICATE_PAYMENT even when a PayIDChanged warning is also present. A PayIDChanged
 * warning on its own gives PAY_ID_CHANGED. If there is no payment type, it stays "not_set" and no
 * warning is set. An answer with no "data" throws MessageException.
 */
package app.payment.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.payment.model.PaymentRequest
import com.google.gson.Gson
import com.valrevan.service.api.payment.model.PaymentResponseWrapperDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PaymentResponseMapperTest {

    /**
     * Parses the JSON with Gson's default settings into the wrapper DTO, the same shape the mapper
     * receives.
     */
    private fun response(json: String): PaymentResponseWrapperDto =
        Gson().fromJson(json, PaymentResponseWrapperDto::class.java)

    @Test
    fun mapsThePaymentAndItsPayIdWarning() {
        // The JSON uses snake_case names such as payment_type and pay_id. The warning code is
        // PayIDChanged.
        val request = PaymentResponseMapper().toRequest(
            response("""{"data":{"id":"p1","payment_type":"npp","pay_id":"a@b.c"},"warnings":[{"code":"PayIDChanged"}]}""")
        )

        assertEquals("p1", request.id)
        assertEquals("npp", request.paymentType)
        assertEquals("a@b.c", request.payId)
        assertEquals(PaymentRequest.Warning.PAY_ID_CHANGED, request.warning)
        // The answer has no server time, so it stays null.
        assertNull(request.serverTime)
    }

    @Test
    fun relatedPaymentsWinOverThePayIdWarning() {
        // The answer holds both related payments and a PayIDChanged warning.
        val request = PaymentResponseMapper().toRequest(
            response("""{"data":{"id":"p1"},"meta":{"relatedPayments":["p0"]},"warnings":[{"code":"PayIDChanged"}]}""")
        )

        // The duplicate warning is chosen over the PayID warning.
        assertEquals(PaymentRequest.Warning.DUPLICATE_PAYMENT, request.warning)
    }

    @Test
    fun keepsItsOwnTypeWhenTheAnswerHasNone() {
        // Only an id is given: no type, no meta and no warnings.
        val request = PaymentResponseMapper().toRequest(response("""{"data":{"id":"p1"}}"""))

        assertEquals("not_set", request.paymentType)
        assertNull(request.warning)
    }

    @Test(expected = MessageException::class)
    fun anAnswerWithoutDataFails() {
        // There is no "data" object, so there is no payment to map and the call throws.
        PaymentResponseMapper().toRequest(response("""{"status":"ok"}"""))
    }
}
