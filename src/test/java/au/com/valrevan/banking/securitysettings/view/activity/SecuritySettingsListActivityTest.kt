/*
 * Opens the list from IntentNavigator's intent through OpenedScreens and waits until a
 * SecuritySettingsItem row exists. It then checks that the header comes first and that the
 * connected devices and QR code rows are present. Finally it scrolls to the QR code row, waits for
 * its view holder, and clicks it, expecting GenerateQrCodeActivity to start.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import androidx.recyclerview.widget.RecyclerView
import app.intents2.IntentNavigator
import au.com.valrevan.banking.securitysettings.OpenedScreens
import au.com.valrevan.banking.securitysettings.awaitRows
import au.com.valrevan.banking.securitysettings.findRecycler
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsHeaderItem
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.idleMainLooperUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import security2.SecurityItemType

/**
 * The security settings list, opened as the navigation drawer opens it, shows its score header and
 * setting rows on the mock; tapping the QR code row opens the QR code screen.
 */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsListActivityTest {

    private val screens = OpenedScreens()

    @After
    fun tearDown() = screens.closeAll()

    @Test
    fun listsTheSettingsAndOpensTheTappedOne() {
        val list = screens.open(IntentNavigator().openSecuritySettingsList())
        val rows = list.awaitRows { rows -> rows.any { it is SecuritySettingsItem } }
        assertTrue(rows.toString(), rows.first() is SecuritySettingsHeaderItem)
        val settings = rows.filterIsInstance<SecuritySettingsItem>().map { it.item.securityItemType }
        assertTrue(settings.toString(), settings.containsAll(listOf(SecurityItemType.CONNECTED_DEVICES, SecurityItemType.QR_CODE)))

        val recycler: RecyclerView = list.window.decorView.findRecycler()!!
        // qrAt would be -1 if the row were missing, but the containsAll check above already fails
        // in that case.
        val qrAt = rows.indexOfFirst { it is SecuritySettingsItem && it.item.securityItemType == SecurityItemType.QR_CODE }
        // A row beyond the screen has no view holder until it is scrolled to, so the wait after
        // scrolling must come before the click.
        recycler.scrollToPosition(qrAt)
        idleMainLooperUntil { recycler.findViewHolderForAdapterPosition(qrAt) != null }
        recycler.findViewHolderForAdapterPosition(qrAt)!!.itemView.performClick()
        assertEquals(GenerateQrCodeActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }
}
