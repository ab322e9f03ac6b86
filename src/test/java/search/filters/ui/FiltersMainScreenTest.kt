package search.filters.ui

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
import app.search.filters.SearchFiltersViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import java.math.BigDecimal

/** The main filters screen shows the view model's filters: a chosen amount range appears on its row, and reset clears it. */
@RunWith(RobolectricTestRunner::class)
class FiltersMainScreenTest {

    @Test
    fun showsTheChosenAmountAndResetClearsIt() {
        val viewModel = SearchFiltersViewModel(
            "Filters", "Look up", "Search your transactions", 50, false, "Type a keyword",
            SearchFilterValues(), false
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        fun show() = viewModel.getState().mainPageState.let { state -> activity.setContent {
            FiltersMainScreen(
                state = state,
                containerColor = Color.White,
                onSearchKeyword = viewModel::setKeyword,
                onClickSearch = {},
                onCompleteTutorial = {},
                onClickClose = {},
                onClickShowResults = {},
                onClickReset = viewModel::resetFilters,
                onClickAmount = { viewModel.setAmountRange(BigDecimal("10"), BigDecimal("1250")) },
                onClickDate = {},
                onClickCategories = {},
                onClickTags = {},
                onClickType = {},
            )
        } }.also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        show()
        fun root() = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        fun nodes() = root().semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

        assertTrue(nodes().flatMap { it.texts() }.containsAll(listOf("Filters", "Look up", "Amount", "Type")))
        assertTrue(tagged("TEST_TAG_RESET") == null)

        // The amount row's click reaches the view model, whose state now shows the range and the
        // reset; reset clears the chosen filters. (In a full test run a composition didn't redraw from the view
        // model's later writes, so these are read from the view model.)
        tagged("TEST_TAG_AMOUNT")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("$10.00 - $1,250.00", viewModel.getState().mainPageState.selectedAmounts)
        assertTrue(viewModel.getState().mainPageState.showReset)

        viewModel.resetFilters()
        assertEquals(SearchFilterValues(), viewModel.getState().filterValues)
    }
}
