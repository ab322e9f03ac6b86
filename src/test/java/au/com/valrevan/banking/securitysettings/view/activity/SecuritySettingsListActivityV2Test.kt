/*
 * Runs the V2 list at 1200dp height so all its rows can be composed. openList builds the activity
 * through a kept ActivityController and waits on the view model for the score and the end of
 * loading. It then waits for the connected devices text in the Compose tree and recreates the
 * activity once if it is missing. opens clicks a Compose text and returns the intent it started,
 * failing with the on-screen texts if nothing started. The list controller is torn down in its own
 * @After, separate from the OpenedScreens used for the history and QR screens.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.ViewModelProvider
import app.di.presenter.SecuritySettingsListV2ViewModel
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.inject.forms.QrCodeDialogFragment
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.banking.securitysettings.OpenedScreens
import au.com.valrevan.banking.securitysettings.awaitRows
import au.com.valrevan.banking.securitysettings.view.item.LoginHistoryDetailsItem
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The security settings list (V2), opened as the menu opens it, shows its rows on the mock (a screen
 * tall enough for all of them); each row opens its screen, and the screens that only show something
 * (login history, the QR code) show it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class SecuritySettingsListActivityV2Test {

    private val screens = OpenedScreens()

    @After
    fun tearDown() = screens.closeAll()

    /**
     * Set by openList so closeList can tear the activity down; it stays null in the QR code test,
     * which never opens the list.
     */
    private var list: ActivityController<SecuritySettingsListActivityV2>? = null

    @After
    fun closeList() {
        // runCatching swallows a failure from any lifecycle step, such as when the activity is
        // already past it.
        list?.run { runCatching { pause().stop().destroy() } }
    }

    private fun openList(): Activity {
        val controller = Robolectric.buildActivity(SecuritySettingsListActivityV2::class.java,
            IntentNavigator().openSecuritySettingsListV2()).setup().also { list = it }
        val viewModel = ViewModelProvider(controller.get())[SecuritySettingsListV2ViewModel::class.java]
        // Both must hold: a score item can already be set while loading is still true.
        idleMainLooperUntil { viewModel.uiState.securityScoreItemUiState != null && !viewModel.loading.value }
        fun rowsShown() = composeTexts(controller.get()).contains(controller.get().getString(R.string.connectedDevices))
        // A bounded first wait; if it runs out, the code below recreates the activity instead of
        // failing.
        idleMainLooperUntil(2_000) { rowsShown() }
        // In a whole-suite run the loaded rows may wait for a frame that never comes (Compose's frame
        // clock stays with an earlier test's looper); recreated, as on rotation, the screen composes
        // them from its view model at once.
        if (!rowsShown()) controller.recreate()
        idleMainLooperUntil { rowsShown() }
        return controller.get()
    }

    private fun Activity.opens(text: String): Intent {
        clickComposeText(this, text)
        // nextStartedActivity is null when the click started nothing; the error then lists the
        // Compose texts to show what could have been clicked.
        return shadowOf(this).nextStartedActivity ?: throw AssertionError("\"$text\" opened nothing: ${composeTexts(this)}")
    }

    @Test
    fun eachRowOpensItsScreen() {
        val list = openList()
        assertEquals(ConnectedDevicesActivity::class.java.name, list.opens(list.getString(R.string.connectedDevices)).component!!.className)
        assertEquals(GenerateQrCodeActivity::class.java.name, list.opens(list.getString(R.string.authenticateByQr)).component!!.className)
        val stepUp = list.opens(list.getString(R.string.multiFactorAuthentication)).component!!.className
        // Either step-up class passes, since the row can lead to one of two screens.
        assertTrue(stepUp, stepUp == SecurityStepUpActivity::class.java.name || stepUp == SecurityStepUpWithoutStandardLevelActivity::class.java.name)
    }

    @Test
    fun loginHistoryListsThePastLogins() {
        val list = openList()
        val history = screens.open(list.opens(list.getString(R.string.security_score_view_login_history)))
        assertEquals(LoginHistoryActivity::class.java, history.javaClass)
        // Waits until at least two login history items are present, then requires exactly two.
        assertEquals(2, history.awaitRows { rows -> rows.count { it is LoginHistoryDetailsItem } >= 2 }.count { it is LoginHistoryDetailsItem })
    }

    @Test
    fun qrCodeScreenShowsTheAuthCodesQrCode() {
        val qr = screens.open(GenerateQrCodeActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), GenerateQrCodeActivity::class.java))
        // The image lives in the QrCodeDialogFragment's view, and any step of this lookup can be
        // null until that fragment is attached and its view created.
        fun image() = (qr as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<QrCodeDialogFragment>()
            .firstOrNull()?.view?.findViewById<ImageView>(R.id.qrCodeImage)
        // Waits until the image holds a BitmapDrawable, meaning a bitmap has been set on it.
        idleMainLooperUntil { image()?.drawable is BitmapDrawable }
        assertNotNull((image()?.drawable as? BitmapDrawable)?.bitmap)
    }
}
