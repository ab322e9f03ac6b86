/*
 * Checks how SpecialHoursHandler marks business hours configs. The clock and the remote period are
 * each passed as a lambda, so a test can fix both. Inside the period only the config for changing
 * the repayment type is shut down, and outside it the list comes back unchanged. With no remote
 * period, a built-in one is used.
 */
package au.com.valrevan.aichat.viewmodel

import app.chat6.ChatMessage.BhConfig
import app.chat6.ChatMessage.OverrideStatus
import app.chat6.TimeInfo
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SpecialHoursHandlerTest {

    private val blocked = BhConfig("HOME_LOAN", "VARIATIONS", "CHANGE_REPAYMENT_TYPE", "08:00", "18:00")
    /**
     * Differs from blocked only in its third field.
     */
    private val other = BhConfig("HOME_LOAN", "VARIATIONS", "DISCHARGE", "08:00", "18:00")

    private fun handler(now: String, dto: SpecialHoursHandler.SpecialHoursPeriodsDto?) =
        SpecialHoursHandler({ TimeInfo(Instant.parse(now).toEpochMilli()) }, { dto })

    private val period = SpecialHoursHandler.SpecialHoursPeriodsDto("2026-03-01T00:00:00Z", "2026-03-10T00:00:00Z")

    @Test
    fun insideThePeriodOnlyTheBlockedHomeLoanVariationsAreShutDown() {
        val handler = handler("2026-03-05T00:00:00Z", period)

        val configs = handler.filterConfigs(listOf(blocked, other))

        assertEquals(OverrideStatus.SHUTDOWN, configs[0].overrideStatus)
        assertNull(configs[1].overrideStatus)
        assertTrue(handler.getState().isInHlPeriod)
    }

    @Test
    fun outsideThePeriodNothingIsShutDown() {
        val handler = handler("2026-03-11T00:00:00Z", period)

        assertEquals(listOf(blocked, other), handler.filterConfigs(listOf(blocked, other)))
        assertFalse(handler.getState().isInHlPeriod)
    }

    @Test
    fun withoutRemoteConfigTheDefaultChristmasPeriodApplies() {
        assertTrue(handler("2025-12-25T00:00:00Z", null).getState().isInHlPeriod)
        // The moment that lies inside the first test's remote period falls outside the default
        // one.
        assertFalse(handler("2026-03-05T00:00:00Z", null).getState().isInHlPeriod)
    }
}
