/*
 * Tests NtbViewUtils' helpers, called both as its members and as unqualified or extension
 * functions. They cover expiry date arithmetic, product name shortening and lookup, display code
 * and reason mappings, and a years-passed check. That check uses a TimeProvider proxy fixed at 15
 * June 2026, which answers only now and getCalendarAt and throws on anything else.
 */
package app.ntb.view

import app.clock.TimeProvider
import au.com.valrevan.repository.offers.model.Headline
import au.com.valrevan.repository.offers.model.ProductOffer
import onboarding.StringIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.Calendar

class NtbViewUtilsTest {

    // A clock fixed at 15 June 2026.
    private val clock = Proxy.newProxyInstance(
        TimeProvider::class.java.classLoader, arrayOf(TimeProvider::class.java)
    ) { _, method, args ->
        when (method.name) {
            "now" -> calendarOf(2026, Calendar.JUNE, 15).timeInMillis
            "getCalendarAt" -> Calendar.getInstance().apply { timeInMillis = args[0] as Long }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as TimeProvider

    /**
     * clear() first drops the time of day that getInstance carries, so each date is midnight in
     * the default zone.
     */
    private fun calendarOf(year: Int, month: Int, day: Int): Calendar =
        Calendar.getInstance().apply { clear(); set(year, month, day) }

    private fun offer(id: String, name: String) =
        ProductOffer(id, "family", Headline(name, "description"), emptyList(), emptyList(), true, null)

    @Test
    fun expiryDateAddsTheTimeToLiveToTheCreatedDate() {
        // 1 Jan plus 30 days is 31 Jan. 31 Jan plus 30 days passes February's 28 days and lands on
        // 2 Mar, shown with a leading zero.
        assertEquals("31 Jan 2026", calculateExpiryDate(30, calendarOf(2026, Calendar.JANUARY, 1)))
        assertEquals("02 Mar 2026", NtbViewUtils.calculateExpiryDate(30, calendarOf(2026, Calendar.JANUARY, 31)))
    }

    @Test
    fun expiryDateNeedsBothValues() {
        assertNull(calculateExpiryDate(null, calendarOf(2026, Calendar.JANUARY, 1)))
        assertNull(calculateExpiryDate(30, null))
    }

    @Test
    fun expiryDateLeavesTheCreatedDateUnchanged() {
        val created = calendarOf(2026, Calendar.JANUARY, 1)
        calculateExpiryDate(30, created)
        // The helper must not move the Calendar it is given: the day is still 1 after the call.
        assertEquals(1, created.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun onlyTheFullCashManagementNameIsShortened() {
        assertEquals("Cash Management Account", formatProductName("ExampleBank CASH Management Account"))
        assertEquals("Cash Management", formatProductName("Cash Management"))
    }

    @Test
    fun productNameComesFromTheFirstOfferWithTheId() {
        // Two offers share id B and the first one wins. Its lower-case name still comes back
        // shortened, so the shortening ignores case.
        val offers = listOf(offer("A", "Everyday"), offer("B", "examplebank cash management account"), offer("B", "Other"))
        assertEquals("Cash Management Account", NtbViewUtils.findProductName(offers, "B"))
        assertNull(offers.findProductName("C"))
        assertNull(offers.findProductName(null))
    }

    @Test
    fun displayCodesMapToTheirMessagesAndOthersToTheDefault() {
        assertEquals(StringIds.codeMessage444444441, getDisplayCodeResId("444444441"))
        assertEquals(StringIds.codeMessage333333333, NtbViewUtils.getDisplayCodeResId("333333333"))
        // An unlisted code falls back to the default message.
        assertEquals(StringIds.codeMessageDefault, getDisplayCodeResId("444444444"))
    }

    @Test
    fun reasonOptionsKeepTheirKeysAndTheUnlistedOneGetsTheDefaultLabel() {
        val options = NtbViewUtils.reasonOptions()
        assertEquals(listOf("ReasonA", "ReasonB", "ReasonC"), options.map { it.id })
        assertEquals(StringIds.reasonBLabel, options[1].textRes)
        assertEquals(StringIds.reasonDefaultLabel, options[2].textRes)
    }

    @Test
    fun aDateIsWithinYearsOnlyWhenThatManyYearsHavePassed() {
        // Now is 15 June 2026. 14 June 2008 is eighteen years and a day before, and 16 June 2008
        // is one day short. Both dd/MM/yyyy and yyyy-MM-dd are read.
        assertTrue(NtbViewUtils.isExpiryWithinYears("14/06/2008", clock, 18))
        assertFalse("2008-06-16".isExpiryWithinYears(clock, 18))
        assertTrue("2000-01-01".isExpiryWithinYears(clock, 18))
    }

    @Test
    fun anUnreadableDateIsNeverWithinYears() {
        // Unparseable text gives false rather than an exception.
        assertFalse("not a date".isExpiryWithinYears(clock, 1))
    }
}
