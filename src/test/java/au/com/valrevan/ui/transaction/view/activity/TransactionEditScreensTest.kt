package au.com.valrevan.ui.transaction.view.activity

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources5.ResourceIds
import au.com.valrevan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The end-to-end id screen, opened through its createIntent, shows its title on the toolbar and its input;
 * the category search, opened through its createIntent as the category picker does, shows its search field over its result list.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionEditScreensTest {

    @Test
    fun updateEndToEndIdShowsItsTitleAndInput() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(
            UpdateEndToEndIdActivity::class.java, UpdateEndToEndIdActivity.createIntent(context)
        ).setup().get()

        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(ResourceIds.endToEndIdTitle), activity.supportActionBar!!.title.toString())
        assertNotNull(activity.findViewById<EditText>(R.id.editEndToEndId))
    }

    @Test
    fun searchCategoryShowsItsSearchFieldAndResultList() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(
            SearchCategoryActivity::class.java, SearchCategoryActivity.createIntent(context)
        ).setup().get()

        assertFalse(activity.isFinishing)
        assertNotNull(activity.findViewById<View>(R.id.searchInput))
        assertNotNull(activity.findViewById<RecyclerView>(R.id.recyclerView).adapter)
    }
}
