package au.com.valrevan.marketplace.catalogue.view.activity

import androidx.recyclerview.widget.RecyclerView
import app.giftcard.MarketplacePresenter
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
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
        val activity = Robolectric.buildActivity(CatalogueActivity::class.java).create().start().resume().get()

        assertTrue(activity.cataloguePresenter is MarketplacePresenter)
        assertEquals(3, activity.findViewById<TabLayout>(au.com.valrevan.R.id.tab_layout).tabCount)
        assertSame(activity.recyclerView, activity.findViewById<RecyclerView>(au.com.valrevan.R.id.recycler_view))
        assertTrue(activity.recyclerView.adapter != null)
    }
}
