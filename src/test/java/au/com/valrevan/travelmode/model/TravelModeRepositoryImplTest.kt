/*
 * Tests TravelModeRepositoryImpl's rate multiplier and its abroad check, wiring only the
 * collaborators those paths need: a trampoline scheduler, one feature flag answer and a country
 * lookup. Every other dependency is a dynamic proxy that throws on any call, so a test fails
 * loudly if either path starts to use one. Results are taken with blockingGet, and the trampoline
 * scheduler runs the work on the test thread.
 */
package au.com.valrevan.travelmode.model

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cache2.Cache
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.timezone.CountryLookup
import au.com.valrevan.repository.quickaction.model.Country
import com.valrevan.service.api.exchangerate.ExchangeRateService
import fu.u_2
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rallaro.CardService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TravelModeRepositoryImplTest {

    /**
     * Builds a reflective proxy for interface T whose every method throws
     * UnsupportedOperationException carrying the method's name. T must be an interface, or Proxy
     * rejects it.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    private fun repository(country: Country?, travelModeOn: Boolean) = TravelModeRepositoryImpl(
        context = ApplicationProvider.getApplicationContext(),
        cardsRepository = unused<CardService>(),
        exchangeRateService = unused<ExchangeRateService>(),
        mRequestScheduler = object : SchedulerProvider {
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        featureFlagManager = object : FeatureFlags by unused<FeatureFlags>() {
            override fun isFeatureEnabled(featureName: String) = featureName == "travel" && travelModeOn
        },
        showTravelModeFeatureFlagName = "travel",
        showExchangeRateFeatureFlagName = "exchange",
        locationProvider = object : CountryLookup by unused<CountryLookup>() {
            override fun getCountry(): Country? = country
        },
        remoteConfig = unused<KeyValueStore2>(),
        cache = unused<Cache>(),
    )

    private val newZealand = Country("New Zealand", "NZ", "NZD", "$", "New Zealand Dollar")

    @Test
    fun smallRatesAreScaledToTheirFirstSignificantDigit() {
        val repository = repository(null, travelModeOn = false)
        // Worked values: 0.0023 gives 10 while 0.0065 gives 1, even though their first significant
        // digits sit at the same position. 0.65 also gives 1.
        assertEquals(BigDecimal.TEN, repository.calculateExchangeRateMultiplier(BigDecimal("0.0023")))
        assertEquals(BigDecimal.ONE, repository.calculateExchangeRateMultiplier(BigDecimal("0.0065")))
        assertEquals(BigDecimal.ONE, repository.calculateExchangeRateMultiplier(BigDecimal("0.65")))
    }

    @Test
    fun theUserIsAbroadOnlyInAnotherCountryWithTravelModeOn() {
        // Being abroad needs both a country other than home and the travel flag.
        // Country.HOME_SWEET_HOME with the flag on still gives false.
        assertEquals(true, repository(newZealand, travelModeOn = true).isUserAbroad().blockingGet())
        assertEquals(false, repository(newZealand, travelModeOn = false).isUserAbroad().blockingGet())
        assertEquals(false, repository(Country.HOME_SWEET_HOME, travelModeOn = true).isUserAbroad().blockingGet())
    }
}
