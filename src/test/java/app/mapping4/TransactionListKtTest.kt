/*
 * Checks how transaction list settings become a ReportHeader.Uplift. Compact gives a collapsed
 * header, a rolling balance of true shows the balance and null hides it, and null settings give
 * the same header as defaultForTime. Every header is built from one fixed timestamp so that
 * results compare equal.
 */
package app.mapping4

import au.com.valrevan.repository.accounts.model.TransactionListSettings
import header.ReportHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TransactionListKtTest {

    private val now = 1_700_000_000_000L

    @Test
    fun compactSettingsWithRollingBalanceGiveACollapsedHeaderWithBalance() {
        val header = TransactionListSettings.Override("acc1", compact = true, rollingBalance = true)
            .forSettings(now) as ReportHeader.Uplift

        assertFalse(header.isExpanded)
        assertTrue(header.showRollingBalance)
        // The header format equals the one create gives for the same time, so the settings leave
        // the format as create makes it.
        assertEquals(ReportHeader.Uplift.create(now).headerFormat, header.headerFormat)
    }

    @Test
    fun unknownRollingBalanceCountsAsOff() {
        val header = TransactionListSettings.Default(compact = false, rollingBalance = null).forSettings(now)

        assertFalse(header.showRollingBalance)
    }

    @Test
    fun missingSettingsGiveTheDefaultHeader() {
        val settings: TransactionListSettings? = null

        assertEquals(defaultForTime(now), settings.forNullableSettings(now))
        assertEquals(ReportHeader.Uplift.create(now), defaultForTime(now))
    }
}
