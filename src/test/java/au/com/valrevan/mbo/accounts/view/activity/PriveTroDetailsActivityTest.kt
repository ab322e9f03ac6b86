package au.com.valrevan.mbo.accounts.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.repository.omnichannel.account.PriveTro
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A business account's details (no screen of the app opens them: the test opens them through their createIntent, for
 * the mock's business transaction account) show the account's names, facility, opening date and tax status.
 */
@RunWith(RobolectricTestRunner::class)
class PriveTroDetailsActivityTest {

    @Test
    fun showsTheAccountsDetails() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = PriveTroDetailsActivity.createIntent(app, "mbo-acc-1", PriveTro.ProductSubCategory.TRANSACTION)

        val activity = Robolectric.buildActivity(PriveTroDetailsActivity::class.java, intent).setup().get()
        idleMainLooperUntil { "Operating account" in laidOutComposeTexts(activity) }

        val texts = laidOutComposeTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Operating account", "Business Transaction Account Business Transaction", "Business Transaction",
            "15 Mar 2021", "TFN/ABN Lodged or Not Required"
        )))
        assertTrue(texts.toString(), texts.any { it.contains("Citizen Trading Pty Ltd") })
    }
}
