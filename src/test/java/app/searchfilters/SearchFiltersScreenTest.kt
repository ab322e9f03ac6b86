/*
 * Renders SearchFiltersScreen in a plain ComponentActivity and drives it through its merged
 * semantics tree rather than through touches. The test finds nodes by test tag, invokes their
 * click actions directly, and waits on the main looper for recomposition before each lookup.
 * onSaveFilters is captured so the values the screen hands back can be compared with the ones it
 * was given.
 */
package app.searchfilters

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import search.filters.ui.CategoriesState
import search.filters.ui.FilterResult
import search.filters.ui.SearchFilterValues
import app.util3.ImmutableList

/**
 * The transaction search's filters step as PBSearchNavigation draws it: the main filters screen
 * opens on the search's filters, a filter row opens its detail step, and showing the results
 * hands the filters back to the search.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersScreenTest {

    @Test
    fun showResultsHandsTheFiltersBackAndARowOpensItsStep() {
        // setup() creates, starts and resumes the activity, so setContent composes into a live
        // window.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val start = SearchFilterValues(searchKeyword = "Salary", selectedTypes = ImmutableList(listOf("Incoming")))
        var saved: SearchFilterValues? = null
        activity.setContent {
            SearchFiltersScreen(
                selectedFilters = start, backgroundColor = Color.White, title = "Look up transactions",
                description = "Search by description", filterScreenBlurb = 29, isInSelectionMode = false,
                resetButtonText = "Reset", supportedAccountTypes = emptyList(), isSelectAllEnabled = true,
                categoriesState = CategoriesState.Initial, filterResult = FilterResult.Success(ImmutableList(listOf())),
                onIconInfoClick = false, retryFiltersExpirationTime = 1998,
                onResetToDefault = {}, onCancel = {}, onSaveFilters = { saved = it },
            )
        }
        // Reaches the compose view as the first child of the content view's first child and reads
        // its semantics with merging on. A change in that view nesting would break the casts.
        fun nodes() = ((activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // Composition runs on the main looper, so the tree has no apply button until the looper
        // has been idled far enough.
        idleMainLooperUntil { tagged("TEST_TAG_APPLY_FILTER") != null }

        assertTrue(nodes().flatMap { it.texts() }.contains("Look up transactions"))
        tagged("TEST_TAG_APPLY_FILTER")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Nothing was edited, so the exact start values must come back.
        assertEquals(start, saved)

        tagged("TEST_TAG_TYPE")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Clicking the type row should bring up the type step, which shows when a node tagged with
        // the chosen type's name appears.
        idleMainLooperUntil { tagged("Incoming") != null }
    }
}
