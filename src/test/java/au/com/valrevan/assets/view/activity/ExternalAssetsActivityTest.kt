/*
 * Opens the external assets activity from its newIntent and waits until its ItemAdapter holds an
 * ExternalAssetItem. It then checks the net total text and the names of the assets and
 * liabilities, in the adapter's order.
 */
package au.com.valrevan.assets.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.ui.Accounts.adapter.summary.ExternalAssetItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The external assets, opened as the insights' net position opens them, total the customer's saved assets and
 * liabilities and list each of them.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalAssetsActivityTest {

    @Test
    fun showsTheNetPositionAndEachAssetAndLiability() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(ExternalAssetsActivity::class.java, ExternalAssetsActivity.newIntent(app)).setup().get()
        // The cast fails the test if the adapter is not an ItemAdapter.
        val adapter = activity.recyclerView.adapter as ItemAdapter
        idleMainLooperUntil { adapter.items.any { it is ExternalAssetItem } }

        val texts = visibleTexts(activity)
        // The total is checked as the formatted dollar string shown, next to its label.
        assertTrue(texts.toString(), texts.containsAll(listOf("$663,000.00", "Net external assets")))
        // List equality, so both the names and their order in the adapter must match.
        assertEquals(listOf("Family home", "Share portfolio", "Car loan"), adapter.items.filterIsInstance<ExternalAssetItem>().map { it.item })
    }
}
