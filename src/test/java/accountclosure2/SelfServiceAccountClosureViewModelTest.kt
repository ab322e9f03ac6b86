/*
 * Builds the closure dependencies from lambdas, asks the presenter module for a view model
 * initializer, and creates the view model from a saved-state handle that holds an account and a
 * false update flag. Collaborators the check should not reach are interface proxies that throw on
 * any call, so a call into analytics or the term deposit repository fails the test instead of
 * passing quietly. Every feature flag is off and the clock is frozen, so time-dependent results
 * repeat from run to run.
 */
package accountclosure2

import accountclosure.eligibilitycheck.ClosureStatus
import accountclosure.eligibilitycheck.EligibilityCheckUiState
import analytics2.Analytics
import androidx.lifecycle.SavedStateHandle
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.factory.TdMaturityAccountProvider
import app.termdeposit.api.TermDepositRepository
import app.termdeposit3.TermDepositInstructionManager
import app.util3.ViewModelInitializer
import au.com.valrevan.repository.accounts.model.Account
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.Calendar

/** The self-service closure view model as its Dagger factory builds it, checking a term deposit the customer may not update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelfServiceAccountClosureViewModelTest {

    /**
     * Returns a JDK dynamic proxy for interface T whose every method throws
     * UnsupportedOperationException carrying the method name; T must be an interface, because
     * Proxy cannot implement classes.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as T

    /**
     * Every flag reads as disabled, and the flag stream emits a single false, so no feature-gated
     * path is taken.
     */
    private val flags = object : FeatureFlags {
        override fun observeFeatureFlags(): Observable<Boolean> = Observable.just(false)
        override fun isFeatureEnabled(featureName: String) = false
        override fun refresh() {}
    }

    /**
     * Only now and isTimeSynced give answers; every other time query throws, so the test fails if
     * the closure logic starts to depend on the calendar helpers.
     */
    private val clock = object : TimeProvider {
        override fun getCurrentFinancialYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun getCurrentCalendarYear(calendar: Calendar) = throw UnsupportedOperationException()
        override fun gePastYearToNow(calendar: Calendar) = throw UnsupportedOperationException()
        // A fixed epoch-millisecond instant, so every run sees the same current time.
        override fun now() = 1_767_225_600_000L
        override fun getCalendarAt(timestamp: Long) = throw UnsupportedOperationException()
        override fun getNowFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun getDateFormatted(desiredFormat: String) = throw UnsupportedOperationException()
        override fun isTimeSynced() = true
    }

    @Test
    fun anAccountThatCannotBeUpdatedIsNotAuthorisedToClose() {
        // Each dependency is supplied as a lambda; the instruction manager gets the same flags and
        // clock objects as the top-level providers.
        val dependencies = ClosureDependencies.create(
            { unused<Analytics>() },
            { flags },
            { clock },
            { TdMaturityAccountProvider(unused<TermDepositRepository>()) },
            { TermDepositInstructionManager(flags, clock) },
        )
        // The provider returns an untyped value, so it is cast to ViewModelInitializer<*>; a
        // ClassCastException here means the module binds some other type.
        val initializer = ClosurePresenterModule.provide(dependencies).get() as ViewModelInitializer<*>
        // The view model reads its inputs from these saved-state keys; setting extra_td_can_update
        // to false withholds the update permission.
        val savedState = SavedStateHandle(
            mapOf(
                "extra_account" to Account(id = "td-1", resourceId = "res-td-1", nickname = "My savings TD"),
                "extra_td_can_update" to false,
            )
        )

        val viewModel = initializer.create(savedState) as SelfServiceAccountClosureViewModel
        // The assertions follow straight after this call with no looper idling, so the check must
        // have settled its state before it returns.
        viewModel.checkEligibility()

        // The displayed name is the nickname of the account passed in saved state.
        assertEquals("My savings TD", viewModel.uiState.accountName)
        // With every flag off, the missing update permission alone leads to the not-authorised
        // error.
        assertEquals(
            EligibilityCheckUiState.Error(ClosureStatus.CLOSE_ACCOUNT_TERM_DEPOSIT_NOT_AUTHORISED),
            viewModel.eligibilityState,
        )
    }
}
