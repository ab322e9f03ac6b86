/*
 * Checks that EndlessRecyclerViewScrollListener asks for the next page when scrolling nears the
 * end, asks only once per item count, and numbers pages again from the start after resetState.
 * Each test drives scrollTo, which sets the fake layout manager's values and then calls onScrolled
 * directly, and compares the pages collected in requestedPages.
 */
package au.com.valrevan.view

import android.app.Application
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MBankingApplication, which the manifest names, comes into the build with the core.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EndlessRecyclerViewScrollListenerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Overrides the two values the listener reads, so a test can set them without laying out views
     * or attaching an adapter.
     */
    private class FakeLayoutManager(context: Context) : LinearLayoutManager(context) {
        var firstVisible = 0
        var count = 0
        override fun findFirstVisibleItemPosition() = firstVisible
        override fun getItemCount() = count
    }

    private val layoutManager = FakeLayoutManager(context)
    private val recyclerView = RecyclerView(context)
    private val requestedPages = mutableListOf<Int>()
    /**
     * The tests pick their positions around the 5 passed here: 45 of 50 items asks for a page, 10
     * of 50 does not.
     */
    private val listener = object : EndlessRecyclerViewScrollListener(layoutManager, 5) {
        override fun onLoadMore(currentPage: Int) {
            requestedPages += currentPage
        }
    }

    /**
     * Both values must be set before onScrolled, because the listener reads them during that call;
     * a dy of 1 is a one-pixel downward scroll.
     */
    private fun scrollTo(first: Int, itemCount: Int) {
        layoutManager.firstVisible = first
        layoutManager.count = itemCount
        listener.onScrolled(recyclerView, 0, 1)
    }

    @Test
    fun nextPageIsAskedForOnceTheThresholdIsReached() {
        scrollTo(first = 10, itemCount = 50)
        assertEquals(emptyList<Int>(), requestedPages)

        scrollTo(first = 45, itemCount = 50)
        // The first page asked for is 2.
        assertEquals(listOf(2), requestedPages)
    }

    @Test
    fun noFurtherPageUntilTheItemCountGrows() {
        scrollTo(first = 45, itemCount = 50)
        // The item count is still 50, so scrolling further asks for nothing more.
        scrollTo(first = 46, itemCount = 50)
        assertEquals(listOf(2), requestedPages)

        scrollTo(first = 46, itemCount = 60)
        // After the count grows to 60, reaching position 56 asks for page 3.
        scrollTo(first = 56, itemCount = 60)
        assertEquals(listOf(2, 3), requestedPages)
    }

    @Test
    fun resetStartsCountingPagesAgain() {
        scrollTo(first = 45, itemCount = 50)
        listener.resetState()

        // After the reset, the same position asks for page 2 again rather than page 3.
        scrollTo(first = 45, itemCount = 50)
        assertEquals(listOf(2, 2), requestedPages)
    }
}
