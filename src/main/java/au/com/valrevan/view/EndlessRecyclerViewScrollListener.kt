package au.com.valrevan.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.OnScrollListener] that implements endless/infinite scrolling
 * for use with [LinearLayoutManager]
 */
abstract class EndlessRecyclerViewScrollListener(
    private val mLinearLayoutManager: LinearLayoutManager,
    private val mVisibleThreshold: Int
) : RecyclerView.OnScrollListener() {
    // The current offset index of data you have loaded
    private var currentPage = 1
    // The total number of items in data set after the last load
    private var previousTotalItemCount = 0
    // True if we're still waiting for the last set of data to load
    private var loading = true

    /**
     * loading starts true, so onLoadMore cannot fire until itemCount first grows past
     * previousTotalItemCount.
     */
    fun resetState() {
        currentPage = 1
        loading = true
        previousTotalItemCount = 0
    }

    // Defines the process for actually loading more data based on page
    abstract fun onLoadMore(currentPage: Int)
    // Defines information about the position which has been scrolled
    open fun onPositionScrolled(firstVisibleItemPosition: Int, dy: Int) {}

    init {
        resetState()
    }

    /**
     * Example: with 50 items, 10 attached children and a threshold of 5, the next page is
     * requested once the first visible position reaches 35, because 50 - 10 <= 35 + 5.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // number of child views currently attached to the RecyclerView
        val visibleItemCount = recyclerView.childCount
        // total number of items known to the layout manager
        val totalItemCount = mLinearLayoutManager.itemCount
        // get scrolled top view visible position
        val firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition()

        // check data request
        if (loading && totalItemCount > previousTotalItemCount) {
            // if data request completed
            loading = false
            // A load counts as finished only when itemCount grows. If a page adds no items,
            // loading stays true and onLoadMore is not called again until resetState.
            previousTotalItemCount = totalItemCount
        }

        // check more visibleThreshold or not
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPosition + mVisibleThreshold)) {
            // End has been reached
            currentPage++
            onLoadMore(currentPage)
            // Blocks further page requests until the item count grows.
            loading = true
        }
        // Runs on every scroll, after the load check.
        onPositionScrolled(firstVisibleItemPosition, dy)
    }
}
