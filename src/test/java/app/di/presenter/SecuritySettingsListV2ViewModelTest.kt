/*
 * Builds the security settings view model through PresenterComponentFactory and
 * PresenterFactoryProvider, passing each dependency as a lambda that reads it from a newly created
 * app component. After refreshSettings, the test polls until loading turns false. It then expects
 * the personal banking rows in a fixed order.
 */
package app.di.presenter

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.AppComponentFactory
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The security settings list's view model as the component's factories build it from the app component, loading its rows. */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsListV2ViewModelTest {

    @Test
    fun loadsThePersonalBankingRows() {
        val c: AppComponent = (ApplicationProvider.getApplicationContext<android.app.Application>() as AppComponentFactory).createAppComponent()
        // Each dependency is passed as a lambda over the component instead of a value, so the
        // factory decides when each one is fetched.
        val delegate = PresenterComponentFactory.create(
            { c.notificationService() }, { c.securitySettingsRepository() }, { c.userService() },
            { c.torriMexRepository() }, { c.authenticatorAppProvider() }, { c.locationConsentStore() },
            { c.macUserAccountEnvironment() }, { c.deviceManagementRepository() }, { c.analytics() },
        )
        // get() yields the factory that builds the view model from the component's error handler
        // and three false flags.
        val viewModel = PresenterFactoryProvider.create(delegate).get()
            .createViewModel(c.defaultErrorHandler(), false, false, false)

        viewModel.refreshSettings()
        // Polls up to 100 times, about five seconds, draining the main looper and sleeping 50 ms
        // while loading is true; the rounds after loading ends do nothing.
        repeat(100) { if (viewModel.loading.value) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

        // Fails here if loading did not end within the polling window.
        assertFalse(viewModel.loading.value)
        assertEquals(
            listOf(
                SecuritySettingsItem.SECURITY_SCORE, SecuritySettingsItem.MULTI_FACTOR_AUTHENTICATION,
                SecuritySettingsItem.VALREVAN_APPS, SecuritySettingsItem.TRUSTED_BROWSERS,
                SecuritySettingsItem.LOCATION_SERVICES, SecuritySettingsItem.CONNECTED_DEVICES,
                SecuritySettingsItem.AUTHENTICATE_BY_QR,
            ),
            viewModel.uiState.securitySettingsItems.toList(),
        )
    }
}
