/*
 * Tests the gift card purchase and its confirmation screen against the mock marketplace. setUp
 * runs before each test: it starts PicassoProvider and stores session tokens. openPurchase then
 * reads the catalogue synchronously from the repository, builds the purchase screen for the first
 * gift card and waits until the paying account is shown. The second test follows the Purchase
 * button to the intent it starts and builds the confirmation screen from that same intent.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The gift card purchase, opened as the catalogue opens it (PurchaseActivity.createIntent with the mock
 * catalogue's supplier), shows the card's value and the account paying for it; its Purchase button opens
 * the confirmation, which shows what is bought.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {

    /**
     * lateinit because the context is fetched in setUp, which JUnit runs before each test.
     */
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // Robolectric creates no content provider: the manifest's PicassoProvider starts here, as on a device.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
    }

    private fun openPurchase(): Activity {
        // blockingFirst waits for the catalogue stream's first emission; data!! throws if that
        // emission carries no data.
        val catalogue = (app as MBankingApplication).createAppComponent().marketplaceRepository()
            .getMarketplaceCatalogue().blockingFirst().data!!
        // The first gift card in the catalogue is opened with canPurchase set to true.
        val intent = PurchaseActivity.createIntent(app, catalogue.giftCardCatalogue.first(), canPurchase = true)
        val activity = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Everyday Access") }
        return activity
    }

    @Test
    fun showsTheCardAndThePayingAccount() {
        val texts = visibleTexts(openPurchase())

        assertTrue(texts.toString(), texts.containsAll(listOf("Corner Books", "$25", "Everyday Access", "$1,234.56")))
    }

    @Test
    fun purchaseOpensTheConfirmation() {
        val purchase = openPurchase()
        clickStickyButton(purchase, "Purchase")
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below can take
        // it.
        idleMainLooperUntil { shadowOf(purchase).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(purchase).nextStartedActivity
        assertEquals(ConfirmPurchaseActivity::class.java.name, intent.component?.className)

        val confirm = Robolectric.buildActivity(ConfirmPurchaseActivity::class.java, intent).setup().get()
        idleMainLooperUntil { visibleTexts(confirm).contains("Everyday Access") }

        val texts = visibleTexts(confirm)
        // The confirmation line joins the negative amount with the supplier and card value, as in
        // -$25.00 - Corner Books $25 gift card.
        assertTrue(texts.toString(), texts.containsAll(listOf("Confirm purchase", "-$25.00 - Corner Books $25 gift card", "Everyday Access")))
    }
}
