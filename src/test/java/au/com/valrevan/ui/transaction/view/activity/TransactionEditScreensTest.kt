package au.com.valrevan.ui.transaction.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.category.SelectCategoryUpliftedViewModel
import app.resources5.ResourceIds
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.nodes
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.filters.ui.CategoriesState

/**
 * The end-to-end id screen, opened through its createIntent, shows its title on the toolbar and its input;
 * the category search, opened through its createIntent as the category picker does, shows its search field over its result list;
 * the category and tags screens, opened with the intents that the transaction details build, show the mock categories and
 * the transaction's tags; the tags screen, opened from the tags editor's menu, lists the customer's tags, deletes a ticked
 * tag and reports it; the notes screen, opened as the transaction details open it, shows its title and saves the typed
 * notes on the transaction.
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

    @Test
    fun manageTagsDeletesTheTickedTag() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val tagsEditor = Robolectric.buildActivity(
            EditTagsActivity::class.java,
            EditTagsActivity.createAccountsIntent(context, arrayListOf("ACC-0001"), arrayListOf("TXN-0001"), arrayListOf("holiday"))
        ).setup().get()
        idleMainLooperUntil { visibleTexts(tagsEditor).contains("holiday") }
        shadowOf(tagsEditor).clickMenuItem(R.id.action_manage_tags)
        val intent = shadowOf(tagsEditor).nextStartedActivity

        // The customer's tags, in order: the first row's box ticks Groceries.
        val activity = Robolectric.buildActivity(ManageTagsActivity::class.java, intent).setup().get()
        idleMainLooperUntil { "Groceries" in composeTexts(activity) }
        nodes(activity.window.decorView, merged = false)
            .first { it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        clickComposeText(activity, "Delete")
        idleMainLooperUntil { "Groceries" !in composeTexts(activity) }
        activity.onBackPressed()

        assertFalse(composeTexts(activity).toString(), "Groceries" in composeTexts(activity))
        assertTrue(composeTexts(activity).toString(), "Holiday" in composeTexts(activity))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun updateNotesSavesTheTypedNotesOnTheTransaction() {
        val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
        val component = app.createAppComponent()
        // As the PIN login leaves it: a saved user account with its MAC and a session with time left. The transaction
        // details have the transaction, fetched and saved by id.
        val account = component.userAccountManager().createAccount(forceDefault = true)
        component.userAccountManager().updateAccountDetails(account.id, "12345678", "Me", "personal")
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val transactions = component.transactionRepositoryImpl()
        transactions.getTransaction("TXN-0001", null).blockingFirst()

        val activity = Robolectric.buildActivity(UpdateNotesActivity::class.java, UpdateNotesActivity.createUpdateIntent(app, "TXN-0001")).setup().get()
        assertEquals("Notes", activity.supportActionBar!!.title.toString())
        val saved = transactions.getTransactionById("TXN-0001").test()
        activity.findViewById<EditText>(R.id.notesInput).setText("Kiwi fruit for the school fete")
        activity.onBackPressed()
        idleMainLooperUntil { activity.isFinishing && saved.values().isNotEmpty() }

        assertTrue(activity.isFinishing)
        assertEquals("Kiwi fruit for the school fete", saved.values().lastOrNull()?.notes)
    }
}
