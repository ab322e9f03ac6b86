/*
 * Provides a base screen that shows items in a RecyclerView with pull-to-refresh, backed by one
 * StickyItemAdapter that subclasses fill through updateContent. onCreate inflates the layout,
 * applies insets and toolbar styling, then wires the layout manager, adapter, animator and
 * decorations in that order. Each onResume registers the refresh listener, calls loadContent and
 * startObserving, and adds the scroll listener, and onPause undoes these, so subclass observers
 * run only between resume and pause. The swipe indicator doubles as the loading indicator:
 * showEmptyMessage turns it on and hideProgress turns it off.
 */
package au.com.valrevan.view

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.StickyItemAdapter
import colors.ColorRes
import com.google.android.material.appbar.AppBarLayout
import decoration.SelectionDecoration
import app.divider.BaseItemDecoration
import insets.EdgeToEdgeUtils
import app.res.ids2.IconIds
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import scroll.PositionSmoothScroller
import systembars.applyWindowColorRes

abstract class ListBaseActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept so showItem can start a smooth scroll. It is null until onCreate, and stays null if an
     * override of createLayoutManager returns null, in which case showItem does nothing.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    protected open val layoutResId: Int
        get() = StringIds.b
    abstract fun startObserving()
    abstract fun loadContent()
    abstract fun stopObserving()
    /**
     * These views are looked up on first access, so none of them may be read before setContentView
     * runs in onCreate.
     */
    open val recyclerView: RecyclerView by lazy {
        findViewById(ViewIds.V0)
    }

    open val swipeRefreshLayout: SwipeRefreshLayout by lazy {
        findViewById(ViewIds.o1)
    }
    private val progressBar: ProgressBar by lazy {
        findViewById(ViewIds.T0)
    }

    fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Pull to refresh on a list with nothing of its own to reload only stops the indicator; the
     * lists that reload override this.
     */
    override fun onRefresh() {
        hideProgress()
    }

    /** Shows the refresh indicator while the list loads (the same indicator as showEmptyMessage). */
    fun showLoading() = showEmptyMessage()

    open val appBarLayout: AppBarLayout by lazy {
        findViewById(ViewIds.a)
    }
    open val footerLayout: LinearLayout by lazy {
        findViewById(ViewIds.Q0)
    }

    open fun onBound() {
        recyclerView.addItemDecoration(BaseItemDecoration(ContextCompat.getDrawable(this, IconIds.a)))
    }

    open fun setupItemDecoration() {
        val decoration = SelectionDecoration(adapter)
        recyclerView.addItemDecoration(decoration)
    }

    fun showEmptyMessage() {
        // This only switches the indicator on and never off; hideProgress is what clears it.
        if (swipeRefreshLayout.isRefreshing) return
        swipeRefreshLayout.isRefreshing = true
    }

    fun setTitle(title: String) {
        getToolbar()?.title = title
    }

    /**
     * Returns the same adapter instance that onCreate sets on the RecyclerView.
     */
    fun getSmootherImpl(): StickyItemAdapter = adapter

    override fun onBackPressed() {
        super.onBackPressed()
        activityLauncher2.finishActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)

        EdgeToEdgeUtils.applyFooterInsets(footerLayout)
        appBarLayout.applyInsetsPadding(top = true)

        getToolbar()?.apply {
            // add back icon
            ContextCompat.getDrawable(this@ListBaseActivity, IconIds.C)?.let { icon ->
                // change color
                icon.setTint(ContextCompat.getColor(this@ListBaseActivity, ColorRes.Q))
                navigationIcon = icon
            }
            // add listeners
            this@ListBaseActivity.getToolbar()?.setNavigationOnClickListener {
                onBackPressed()
            }
        }
        // color the app bar and the system bars
        appBarLayout.setBackgroundResource(ColorRes.Y)
        applyWindowColorRes(ColorRes.Y, ColorRes.Y)

        // create the layout manager
        layoutManager = createLayoutManager().apply {
            // set the orientation of the layout
            (this as? LinearLayoutManager)?.orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.layoutManager = layoutManager
        // The adapter is a property initialised when the instance is constructed, so it already
        // exists here and in setupItemDecoration.
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            addDuration = 250
            removeDuration = 250
            moveDuration = 150
        }

        // RecyclerView draws decorations in the order they were added, so the selection decoration
        // is drawn before the divider that onBound adds.
        setupItemDecoration()
        onBound()
        SwipeRefreshStyler.applyStyle(swipeRefreshLayout)
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager? =
        LinearLayoutManager(this)

    protected val adapter: StickyItemAdapter = StickyItemAdapter()

    override fun onPause() {
        super.onPause()
        // The indicator is cleared before observers stop, so a load that is still in progress when
        // the screen pauses does not leave it spinning.
        hideProgress()
        // Stop observing
        stopObserving()

        // Remove the swipe-to-refresh listener
        swipeRefreshLayout.setOnRefreshListener(null)
        adapter.removeOnItemClickListener()
        recyclerView.removeOnScrollListener(scrollListener)
    }

    public override fun onResume() {
        super.onResume()
        // Set the refresh listener for pull-to-refresh
        swipeRefreshLayout.setOnRefreshListener(this)
        // Content reloads on every resume, not only on the first one.
        loadContent()
        startObserving()
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun showItem(item: BaseItem<*, *>) {
        // indexOf matches by equals. For an item that is not in the list it returns -1, so no
        // scroll starts.
        val position = adapter.items.indexOf(item)
        if (position >= 0) {
            val smoothScroller = PositionSmoothScroller(this).apply {
                this.targetPosition = position
            }
            layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    fun scrollBackToTop() {
        recyclerView.scrollToPosition(0)
    }

    fun showSnackBarMessage(message: String) {
        showSnackBar(message)
    }

    fun updateContent(itemList: List<BaseItem<*, *>>) {
        adapter.update(itemList)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // mark the app bar as selected while the list is scrolled away from the top
            if (recyclerView.canScrollVertically(-1)) {
                // canScrollVertically(-1) is true while there is content above the viewport. The
                // selected state lets the app bar's drawables show that the list is scrolled.
                appBarLayout.isSelected = true
            } else {
                appBarLayout.isSelected = false
            }
        }
    }


    companion object
}
