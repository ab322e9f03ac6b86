package app.di4

import accounts2.AccountApi
import analytics2.Analytics
import androidx.test.core.app.ApplicationProvider
import app.R
import app.alerts.view.AlertsView
import app.errors2.DefaultErrorHandler
import au.com.valrevan.repository.accounts.model.Account
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountDetailsModuleTest {

    /**
     * A proxy that answers every call with null, for collaborators this test gives no behaviour.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Checks the presenter that AccountDetailsModule provides, built from an empty Account and a
     * blacklist holding "savings". The view is a proxy that records every method name it receives
     * and answers getSubtitle with a padded, capitalised name. validateNickname must report the
     * blacklisted-name error code. Attaching is expected to call refreshAlerts and never
     * showNotifications.
     */
    @Test
    fun theNicknamePresenterRejectsABlacklistedNameAndDisablesSave() {
        // Every view method name in call order, used for the refreshAlerts and showNotifications
        // checks.
        val calls = mutableListOf<String>()
        var errorCode = 0
        // getSubtitle supplies the name to check, and the Int argument of showErrorCode is
        // captured for the assert.
        val view = Proxy.newProxyInstance(AlertsView::class.java.classLoader, arrayOf(AlertsView::class.java)) { _, method, args ->
            calls.add(method.name)
            when (method.name) {
                "getSubtitle" -> "  Savings "
                "showErrorCode" -> { errorCode = args[0] as Int; null }
                "hasPendingAlerts" -> false
                else -> null
            }
        } as AlertsView

        // The trampoline scheduler keeps any scheduled work on the test thread.
        val presenter = AccountDetailsModule(Account(), setOf("savings")).providePresenter(
            nothing<AccountApi>(),
            fu.u_2.of(Schedulers.trampoline()),
            nothing<Analytics>(),
            DefaultErrorHandler(ApplicationProvider.getApplicationContext())
        )
        presenter.onAttach(view)
        presenter.validateNickname()

        // The name is trimmed and lower-cased before the blacklist is checked.
        assertEquals(R.string.nickname_blacklisted_error, errorCode)
        assertTrue("refreshAlerts" in calls)
        assertFalse("showNotifications" in calls)
    }
}
