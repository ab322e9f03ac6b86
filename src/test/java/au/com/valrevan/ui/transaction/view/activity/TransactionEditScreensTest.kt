package au.com.valrevan.ui.transaction.view.activity

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.category.SelectCategoryUpliftedViewModel
import app.resources5.ResourceIds
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import search.filters.ui.CategoriesState

/**
 * The end-to-end id screen, opened through its createIntent, shows its title on the toolbar and its input;
 * the category search, opened through its createIntent as the category picker does, shows its search field over its result list;
 * the category and tags screens, opened with the intents that the transaction details build, show the mock categories and
 * the transaction's tags.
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

    @Test
    fun updateCategoryListsTheCategories() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val activity = Robolectric.buildActivity(
            UpdateCategoryActivity::class.java, UpdateCategoryActivity.createIntent(context, "TXN-0001", null, null)
        ).setup().get()
        val picker = activity.supportFragmentManager.findFragmentByTag("select_category_fragment_tag")!!
        val viewModel = ViewModelProvider(picker)[SelectCategoryUpliftedViewModel::class.java]
        idleMainLooperUntil { viewModel.getUiState().categoriesUiResult is CategoriesState.Success }

        val categories = (viewModel.getUiState().categoriesUiResult as CategoriesState.Success).allCategories
        assertEquals(listOf("Groceries", "Restaurants"), categories["Food & drink"]?.toList())
        assertEquals(listOf("Fuel"), categories["Transport"]?.toList())
    }

    @Test
    fun editTagsShowsTheTransactionsTags() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = EditTagsActivity.createAccountsIntent(context, arrayListOf("ACC-0001"), arrayListOf("TXN-0001"), arrayListOf("holiday"))
        val activity = Robolectric.buildActivity(EditTagsActivity::class.java, intent).setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("holiday") }

        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("holiday"))
    }
}
