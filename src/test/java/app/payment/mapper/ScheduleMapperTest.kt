/*
 * Tests that ScheduleMapper copies each field of a ScheduleDto into a schedule, including the
 * frequency multiplier. A DTO built with no arguments gives a schedule whose fields are null.
 */
package app.payment.mapper

import com.valrevan.service.api.transaction.model.ScheduleDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ScheduleMapperTest {

    @Test
    fun mapCopiesTheScheduleFields() {
        // Each date is different, so dates copied into the wrong field would fail the checks
        // below.
        val dto = ScheduleDto(
            scheduleType = "recurring",
            lastPaymentDate = "2024-12-01",
            nextPaymentDate = "2024-06-01",
            firstPaymentDate = "2024-01-01",
            frequency = "monthly",
            requestedDate = "2023-12-20",
            frequencyMultiplier = 2
        )

        val schedule = ScheduleMapper().map(dto)

        assertEquals("recurring", schedule.scheduleType)
        assertEquals("2024-12-01", schedule.lastPaymentDate)
        assertEquals("2024-06-01", schedule.nextPaymentDate)
        assertEquals("2024-01-01", schedule.firstPaymentDate)
        assertEquals("monthly", schedule.frequency)
        assertEquals("2023-12-20", schedule.requestedDate)
        // The multiplier is copied as a number, not turned into text.
        assertEquals(2, schedule.frequencyMultiplier)
    }

    @Test
    fun anEmptyDtoGivesAnEmptySchedule() {
        // A DTO built with no arguments has all of its default values.
        val schedule = ScheduleMapper().map(ScheduleDto())

        assertNull(schedule.scheduleType)
        assertNull(schedule.nextPaymentDate)
        // Empty fields stay null. Nothing is filled in with a default.
        assertNull(schedule.frequencyMultiplier)
    }
}
