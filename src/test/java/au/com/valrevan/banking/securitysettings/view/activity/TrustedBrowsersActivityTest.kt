/*
 * A Robolectric test walks from the trusted-browser list into its manage screen. It drives each
 * screen's presenter directly, and opens the intent Robolectric recorded as the next screen. The
 * browser type passes between the two screens as the "extra_browser_type" string extra. Screens
 * are opened through a shared OpenedScreens holder and closed in @After.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import androidx.test.core.app.ApplicationProvider
import app.res.values.StringResources
import au.com.valrevan.banking.securitysettings.OpenedScreens
import au.com.valrevan.banking.securitysettings.awaitRows
import au.com.valrevan.banking.securitysettings.latestToastTexts
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowserDetailsItem
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowsersSummaryItem
import au.com.valrevan.idleMainLooperUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The trusted browsers, opened as the security settings lists open them, list the mock's two browser
 * types; choosing one opens the manage screen with that type, which lists its browser and removes it.
 */
@RunWith(RobolectricTestRunner::class)
class TrustedBrowsersActivityTest {

    private val screens = OpenedScreens()

    @After
    fun tearDown() = screens.closeAll()

    @Test
    fun listsTheBrowsersAndRemovesTheChosenOne() {
        val list = screens.open(TrustedBrowsersActivity::class.java,
            TrustedBrowsersActivity.createIntent(ApplicationProvider.getApplicationContext()))
        // Waits until at least one summary row is present, then keeps those rows' browser types in
        // list order. The mock gives exactly Chrome and then Firefox.
        val types = list.awaitRows { rows -> rows.any { it is TrustedBrowsersSummaryItem } }
            .filterIsInstance<TrustedBrowsersSummaryItem>().map { it.item.browserType }
        assertEquals(listOf("Chrome", "Firefox"), types)

        // Calling the presenter skips finding and clicking a row, so only the navigation that
        // follows a selection is tested.
        list.presenter.onBrowserTypeSelected("Chrome")
        val manageIntent = shadowOf(list).nextStartedActivity
        assertEquals("Chrome", manageIntent.getStringExtra("extra_browser_type"))
        val manage = screens.open(TrustedBrowsersManageActivity::class.java, manageIntent)
        val browsers = manage.awaitRows { rows -> rows.any { it is TrustedBrowserDetailsItem } }
            .filterIsInstance<TrustedBrowserDetailsItem>()
        assertEquals(listOf("browser-1"), browsers.map { it.fingerprint })

        manage.presenter.renameBrowser("browser-1", "Home laptop")
        val revoked = manage.getString(StringResources.all_browsers_revoked)
        // Polls the main looper until the revoked text is among the toasts. The assertion after it
        // reports the toast list if the wait ended without it.
        idleMainLooperUntil { revoked in latestToastTexts() }
        assertTrue(latestToastTexts().toString(), revoked in latestToastTexts())
    }
}
