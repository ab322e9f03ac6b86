/*
 * Builds the SMA intent from an account id, the SMA code and its amount, and takes SmaActivity
 * through setup. It then waits until the adapter holds two AssetItem rows before checking their
 * names and the header texts.
 */
package au.com.valrevan.banking.wealth.view.activity

import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.wealth.view.item.AssetItem
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/**
 * An SMA holding's screen, opened with the intent that AssetDetailsActivity builds for it, shows the SMA's
 * asset classes from the mock environment under its code and amount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SmaActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    @Test
    fun showsTheSmasAssetClasses() {
        val intent = SmaActivity.createIntent(app, "ACC-0001", "SMA-0001", BigDecimal("8000.00"))
        val activity = Robolectric.buildActivity(SmaActivity::class.java, intent).setup().get()

        // Re-reads the adapter on each call, so the wait sees items that arrive later. An adapter
        // that is not an ItemAdapter fails the cast.
        fun assets() = (activity.recyclerView.adapter as ItemAdapter).items.filterIsInstance<AssetItem>().map { it.currentData.name }
        idleMainLooperUntil { assets().size == 2 }
        // Compared as sets, so the order of the two classes does not matter.
        assertEquals(setOf("Managed investments", "Direct cash"), assets().toSet())
        val texts = visibleTexts(activity)
        // The BigDecimal 8000.00 is expected as 8,000.00, with a thousands separator and two
        // decimals.
        assertTrue(texts.toString(), texts.containsAll(listOf("SMA-0001", "8,000.00", "Managed investments", "Direct cash")))
    }
}
