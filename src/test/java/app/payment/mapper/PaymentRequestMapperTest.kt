/*
 * Tests that PaymentRequestMapper copies the fields set on a request into its DTO. It also checks
 * that values left at the "not_set" default are not copied.
 */
package app.payment.mapper

import au.com.valrevan.repository.payment.model.PaymentRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class PaymentRequestMapperTest {

    @Test
    fun copiesTheRequestAndLeavesOutNotSetValues() {
        // Only the id, amount, type and biller code are set. Everything else keeps the request's
        // defaults.
        val dto = PaymentRequestMapper().toDto(PaymentRequest().apply {
            id = "p1"
            amount = BigDecimal("12.50")
            paymentType = "bpay"
            billerCode = "1234"
        })

        assertEquals("p1", dto.id)
        assertEquals(BigDecimal("12.50"), dto.amount)
        assertEquals("bpay", dto.paymentType)
        assertEquals("1234", dto.billerCode)
        // The status, schedule type and schedule were never set, so the DTO leaves all three null.
        assertNull(dto.status)
        assertNull(dto.scheduleType)
        assertNull(dto.schedule)
    }
}
