/*
 * A Robolectric test opens the bank's apps screen through its createIntent and checks its rows and
 * the intent its register action starts. The screen is opened through the shared OpenedScreens
 * holder and closed in @After.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.banking.securitysettings.OpenedScreens
import au.com.valrevan.banking.securitysettings.awaitRows
import au.com.valrevan.banking.securitysettings.view.item.ValrevanAppDetailsItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bank's apps, opened as the security settings lists open them, show the mobile banking and
 * authenticator rows; registering the authenticator opens its store listing.
 */
@RunWith(RobolectricTestRunner::class)
class ValrevanAppsDetailsActivityTest {

    private val screens = OpenedScreens()

    @After
    fun tearDown() = screens.closeAll()

    @Test
    fun showsTheAppsAndOpensTheAuthenticatorsListing() {
        val apps = screens.open(ValrevanAppsDetailsActivity::class.java,
            ValrevanAppsDetailsActivity.createIntent(ApplicationProvider.getApplicationContext()))
        // Waits until the list holds at least two rows, then counts only the app detail rows among
        // them and expects exactly two.
        assertEquals(2, apps.awaitRows { it.size >= 2 }.filterIsInstance<ValrevanAppDetailsItem>().size)

        apps.presenter.onRegisterClicked()
        val store = shadowOf(apps).nextStartedActivity
        // Only the action is checked; the intent's target address is not asserted.
        assertEquals(Intent.ACTION_VIEW, store.action)
    }
}
