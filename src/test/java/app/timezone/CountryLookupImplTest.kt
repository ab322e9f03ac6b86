/*
 * Exercises CountryLookupImpl with the network and SIM sources turned off, so the default time
 * zone is the only source left. Each test sets the JVM default zone and calls getCountry. The
 * After hook then restores the zone saved when the test instance was built, so no test leaves its
 * zone for the next one.
 */
package app.timezone

import analytics2.Analytics
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CountryLookupImplTest {

    /**
     * JUnit makes a new instance for each test method, so this captures the default before that
     * test changes it.
     */
    private val savedZone = TimeZone.getDefault()

    /**
     * A dynamic proxy that answers every Analytics call with null, so any event the lookup reports
     * goes nowhere.
     */
    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader, arrayOf(Analytics::class.java)
    ) { _, _, _ -> null } as Analytics

    /**
     * useTimezone defaults to true. Only the final check turns it off.
     */
    private fun lookup(useTimezone: Boolean = true) = CountryLookupImpl(
        ApplicationProvider.getApplicationContext(), analytics,
        CountryLookup.Config(useNetwork = false, useSim = false, useTimezone = useTimezone)
    )

    @After
    fun restoreZone() {
        TimeZone.setDefault(savedZone)
    }

    @Test
    fun countryComesFromTheTimezoneWithItsCurrency() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        val country = lookup().getCountry()!!
        assertEquals("Japan", country.countryName)
        assertEquals("JP", country.countryCode)
        assertEquals("JPY", country.currencyCode)
    }

    @Test
    fun listedNamesTakeTheArticle() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"))
        // The United Kingdom comes back with a leading "the", unlike Japan.
        assertEquals("the United Kingdom", lookup().getCountry()!!.countryName)
    }

    @Test
    fun zoneOfNoCountryOrTimezoneOffGivesNull() {
        // UTC belongs to no country, so the result is null. Tokyo with useTimezone false also
        // gives null, so the zone is ignored when that source is off.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        assertNull(lookup().getCountry())
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        assertNull(lookup(useTimezone = false).getCountry())
    }
}
