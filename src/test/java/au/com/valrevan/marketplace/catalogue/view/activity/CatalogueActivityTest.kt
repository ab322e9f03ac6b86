/*
 * Builds the marketplace catalogue screen in two ways. Built bare, it shows that its injected
 * presenter, three tabs and list are wired. Built from the intent navigator with goToMyCards set,
 * it shows the customer's gift card list. The second way needs a session token, the
 * PicassoProvider content provider and an invalidated marketplace repository before the screen
 * starts.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import androidx.recyclerview.widget.RecyclerView
import app.giftcard.MarketplacePresenter
import com.google.android.material.tabs.TabLayout
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.robolectric.annotation.Config
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The catalogue screen injects its presenter through its component and shows its three tabs and the list. */
@RunWith(RobolectricTestRunner::class)
class CatalogueActivityTest {

    @Test
    fun catalogueIsInjectedAndShowsItsTabsAndList() {
        // Only create, start and resume are called, and this test stores no session token, so it
        // checks wiring and does not wait for any data.
        val activity = Robolectric.buildActivity(CatalogueActivity::class.java).create().start().resume().get()

        assertTrue(activity.cataloguePresenter is MarketplacePresenter)
        assertEquals(3, activity.findViewById<TabLayout>(au.com.valrevan.R.id.tab_layout).tabCount)
        // assertSame checks that the recyclerView property is the very view found in the layout,
        // not a separate instance.
        assertSame(activity.recyclerView, activity.findViewById<RecyclerView>(au.com.valrevan.R.id.recycler_view))
        assertTrue(activity.recyclerView.adapter != null)
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun myCardsListTheCustomersGiftCards() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val component = app.createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The customer has bought a gift card (the purchase marks the marketplace's history as in use).
        component.marketplaceRepository().invalidate()
        // As an account's "View gift cards" option opens it.
        val intent = component.intentNavigator().openCatalogue(goToMyCards = true)

        val activity = Robolectric.buildActivity(CatalogueActivity::class.java, intent).setup().get()
        // Waits for both order numbers and the date to appear; the texts are read again for the
        // assertion and its message.
        idleMainLooperUntil { visibleTexts(activity).containsAll(listOf("ORD-0001", "ORD-0002", "01 Dec 2029")) }
        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("\$25 Corner Books", "ORD-0001", "\$50 Corner Books", "ORD-0002", "25.00", "01 Dec 2029")))
    }
}
