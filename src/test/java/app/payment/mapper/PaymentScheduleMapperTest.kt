/*
 * Tests that PaymentScheduleMapper copies every field of a recurring schedule into its DTO. It
 * also checks that a schedule type still at its "not_set" default is left null in the DTO.
 */
package app.payment.mapper

import au.com.valrevan.repository.payment.model.PaymentSchedule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PaymentScheduleMapperTest {

    @Test
    fun recurringScheduleIsCopiedFieldForField() {
        // Each field gets a different value, so a field copied into the wrong place would show up.
        val schedule = PaymentSchedule().apply {
            scheduleType = "recurring"
            firstPaymentDate = "2026-01-01"
            nextPaymentDate = "2026-02-01"
            lastPaymentDate = "2026-12-01"
            frequency = "MONTHLY"
        }

        val dto = PaymentScheduleMapper().toDto(schedule)

        assertEquals("recurring", dto.scheduleType)
        assertEquals("2026-01-01", dto.firstPaymentDate)
        assertEquals("2026-02-01", dto.nextPaymentDate)
        assertEquals("2026-12-01", dto.lastPaymentDate)
        assertEquals("MONTHLY", dto.frequency)
    }

    @Test
    fun notSetScheduleTypeIsNotSent() {
        // A new schedule keeps every default, including the "not_set" schedule type.
        val dto = PaymentScheduleMapper().toDto(PaymentSchedule())

        assertNull(dto.scheduleType)
    }
}
