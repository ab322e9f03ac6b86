/*
 * Coordinates a RecyclerView with an app bar, a toolbar and optional sticky and pull-to-refresh
 * views found anywhere beneath this layout. After the first global layout it searches the
 * hierarchy and requires the recycler, toolbar and app bar. It then sizes the app bar from the
 * recycler height and collects every descendant that implements ToolbarScrollListener or
 * PercentageListener. Vertical scrolls of the recycler become an offset and a 0..1 progress for
 * the scroll listeners, and pull percentages go to the percentage listeners. Size changes
 * recompute the heights and publish the top padding through topPaddingSubject.
 */
package au.com.valrevan.widget

import Y1.i0_2
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n
import res.DimenIds
import app.res.ids2.StyleableIds
import java.lang.ref.WeakReference

class RecycleViewDelegateFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var recyclerView: RecyclerView? = null
    private var toolbar: ViewGroup? = null
    private var appBarLayout: CustomAppBarLayout? = null
    private var appBarContent: ViewGroup? = null
    private var stickyView: ScalingRelativeLayout? = null
    private var pullToRefreshContainer: PullToRefreshContainer? = null
    private var toolbarHeight: Int = 0
    /**
     * Held weakly, and filled once by initialize, so views added later are not notified.
     */
    internal var scrollableChildren: List<WeakReference<ToolbarScrollListener>> = emptyList()
    private var progressChildren: List<WeakReference<PercentageListener>> = emptyList()
    private var minHeight: Float = 0f
    /**
     * Starts holding 0, and updateLayoutHeights pushes each newly computed top padding into it.
     */
    private val topPaddingSubject: Gu.a_2<Int> = Gu.a_2.z1(0)

    /**
     * Exposes the holder itself rather than its current value.
     */
    val topPadding get() = topPaddingSubject

    private var adjustAppBarHeight = ADJUST_APP_BAR_HEIGHT_DEFAULT

    /**
     * Set to the current wall-clock time each time a deferred scroll update is posted.
     */
    internal var lastScrollTime: Long = 0

    private val scrollEndRunnable = LayoutRefresher(this)

    /**
     * Compares the adapter position, not the child index, so it is true only while the adapter's
     * first item is the given view.
     */
    private fun isFirstPosition(view: View): Boolean {
        return recyclerView!!.getChildAdapterPosition(view) == FIRST_POSITION
    }

    /**
     * Attributes are read first, and readDimensions then loads the toolbar height and registers
     * the one-shot layout listener that calls initialize.
     */
    init {
        readAttributes(attrs)
        readDimensions()
    }

    private fun readAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RecycleViewDelegateFrameLayout)
        adjustAppBarHeight = typedArray.getBoolean(StyleableIds.RecycleViewDelegateFrameLayout_adjustAppBarHeight, ADJUST_APP_BAR_HEIGHT_DEFAULT)
        minHeight = typedArray.getDimension(StyleableIds.RecycleViewDelegateFrameLayout_minHeight, 0f)
        typedArray.recycle()
    }

    /**
     * Each reference is looked up only while it is still null, so repeated calls from
     * onSizeChanged keep views already found; the app bar content is searched only in the same
     * call that first finds the app bar.
     */
    private fun resolveViews() {
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this)
        }
        if (toolbar == null) {
            toolbar = findToolbar(this)
        }
        if (appBarLayout == null) {
            appBarLayout = findAppBarLayout(this)
            if (appBarContent == null && appBarLayout != null) {
                appBarContent = findAppBarContent(appBarLayout!!)
            }
        }
        if (stickyView == null) {
            stickyView = findStickyView(this)
        }
        if (pullToRefreshContainer == null) {
            pullToRefreshContainer = findPullToRefresh(this)
        }
    }

    /**
     * Runs once after the first layout. checkRequiredViews must follow resolveViews so that the
     * non-null asserts below hold. The scroll listener gets the listener list resolved from weak
     * references at this moment, and an adapter is observed only if one is already set.
     */
    private fun initialize() {
        resolveViews()
        checkRequiredViews()

        updateLayoutHeights()

        scrollableChildren = findScrollableChildren(this)
        progressChildren = findProgressChildren(this)
        recyclerView!!.n(createScrollListener(scrollableChildren
                .map { it.get() }
                .filterNotNull()))

        pullToRefreshContainer?.setOnPullListener(object : PullToRefreshContainer.PullListener {
            override fun onPullRelease() {
            }

            override fun onPullPercentageChanged(percentage: Float) {
                dispatchPullProgress(progressChildren, percentage)
            }
        })

        recyclerView?.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                requestScrollUpdate()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                requestScrollUpdate()
            }
        })

        // Applies the initial offset and progress at once, as if scrolling, so listeners match the
        // current position before the user scrolls.
        updateChildrenPositions(scrollableChildren.map { it.get() }.filterNotNull(), true)
    }

    private fun dispatchPullProgress(children: List<WeakReference<PercentageListener>>, percentage: Float) {
        children.forEach { child ->
            child.get()?.onPercentageChanged(percentage)
        }
    }

    private fun applyScrollOffsets(children: List<ToolbarScrollListener>,
                                   maxOffset: Float,
                                   positionFirstViewToToolbar: Int,
                                   percentage: Float) {
        children.forEach { child ->
            child.onScrollOffset(positionFirstViewToToolbar, maxOffset)
            child.onTitleProgress(percentage)
        }
    }

    /**
     * Each call drops the pending runnable and reposts it SCROLL_DELAY_MS later, so a burst of
     * insertions or removals leads to a single run of scrollEndRunnable.
     */
    private fun postScrollUpdate() {
        removeCallbacks(scrollEndRunnable)
        lastScrollTime = System.currentTimeMillis()
        postDelayed(scrollEndRunnable, SCROLL_DELAY_MS)
    }

    private fun requestScrollUpdate() {
        postScrollUpdate()
    }

    /**
     * Returns null when no content view was found; for a LinearLayout, children that are not
     * VISIBLE count as 0.
     */
    private fun getAppBarContentHeight(): Int? {
        val view = appBarContent
        if (view is LinearLayout) {
            // Sum of the heights of the visible children
            return i0_2.b(view).map(::getVisibleHeight).fold(0) { sum, height -> sum + height }
        } else {
            return view?.measuredHeight
        }
    }

    private fun getVisibleHeight(view: View) = if (view.visibility == View.VISIBLE) view.measuredHeight else 0

    /**
     * Checks run in this order, so only the first missing view is reported.
     */
    private fun checkRequiredViews() {
        if (recyclerView == null) {
            throw IllegalArgumentException("You must provide a recyclerView")
        } else if (toolbar == null) {
            throw IllegalArgumentException("You must provide a toolbar")
        } else if (appBarLayout == null) {
            throw IllegalArgumentException("You must provide a CustomAppBarLayout")
        }
    }

    /**
     * Depth-first, pre-order search that returns the first match; a matched view is not searched
     * further.
     */
    private fun findAppBarLayout(viewGroup: ViewGroup): CustomAppBarLayout? {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is CustomAppBarLayout) {
                return view
            } else if (view is ViewGroup) {
                findAppBarLayout(view)?.also { return it }
            }
        }
        return null
    }

    /**
     * Picks the first nested ViewGroup whose layout height is WRAP_CONTENT, and searches inside
     * ViewGroups that have any other height.
     */
    private fun findAppBarContent(viewGroup: ViewGroup): ViewGroup? {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is ViewGroup && view.layoutParams.height == FrameLayout.LayoutParams.WRAP_CONTENT) {
                return view
            } else if (view is ViewGroup) {
                findAppBarContent(view)?.also { return it }
            }
        }
        return null
    }

    /**
     * Collects every match in depth-first order, and also descends into views that matched
     * themselves.
     */
    private fun findProgressChildren(viewGroup: ViewGroup): List<WeakReference<PercentageListener>> {
        return mutableListOf<WeakReference<PercentageListener>>()
                .apply {
                    for (i in 0 until viewGroup.childCount) {
                        val child = viewGroup.getChildAt(i)
                        if (child is PercentageListener) {
                            add(WeakReference(child))
                        }
                        if (child is ViewGroup) {
                            addAll(findProgressChildren(child))
                        }
                    }
                }
    }

    private fun findPullToRefresh(viewGroup: ViewGroup): PullToRefreshContainer? {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is PullToRefreshContainer) {
                return view
            } else if (view is ViewGroup) {
                findPullToRefresh(view)?.also { return it }
            }
        }
        return null
    }

    private fun findRecyclerView(viewGroup: ViewGroup): RecyclerView? {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is RecyclerView) {
                return view
            } else if (view is ViewGroup) {
                findRecyclerView(view)?.also { return it }
            }
        }
        return null
    }

    private fun findScrollableChildren(viewGroup: ViewGroup): List<WeakReference<ToolbarScrollListener>> {
        return mutableListOf<WeakReference<ToolbarScrollListener>>()
                .apply {
                    for (i in 0 until viewGroup.childCount) {
                        val child = viewGroup.getChildAt(i)
                        if (child is ToolbarScrollListener) {
                            add(WeakReference(child))
                        }
                        if (child is ViewGroup) {
                            addAll(findScrollableChildren(child))
                        }
                    }
                }
    }

    private fun findStickyView(viewGroup: ViewGroup): ScalingRelativeLayout? {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is ScalingRelativeLayout) {
                return view
            } else if (view is ViewGroup) {
                findStickyView(view)?.also { return it }
            }
        }
        return null
    }

    private fun findToolbar(viewGroup: ViewGroup): ViewGroup? {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is Toolbar || view is SimpleToolBar) {
                return view as ViewGroup
            } else if (view is ViewGroup) {
                findToolbar(view)?.also { return it }
            }
        }
        return null
    }

    /**
     * The children list is fixed when the listener is created. isScrolling is false for purely
     * horizontal scrolls, which then reach the listeners only while progress is at most 0.5.
     */
    private fun createScrollListener(children: List<ToolbarScrollListener>) = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateChildrenPositions(children, dy != 0)
        }
    }

    /**
     * With this layout 1000 px tall, a 900 px recycler and a 56 px toolbar: 0.8 * 900 - 56 = 664,
     * giving 1000 - 664 = 336.
     */
    private fun computeToolbarOffset(recyclerView: RecyclerView): Int {
        return this.height - ((1 - VISIBLE_RATIO) * recyclerView.height - toolbarHeight).toInt()
    }

    /**
     * Only the difference between two such screen positions is used, so the screen origin cancels
     * out.
     */
    private fun getScreenY(view: View?): Int {
        if (view == null) {
            throw IllegalArgumentException("view can not be null")
        }
        val intArray = IntArray(2)
        view.getLocationOnScreen(intArray)
        return intArray[1]
    }

    private fun readDimensions() {
        toolbarHeight = resources.getDimensionPixelSize(DimenIds.toolbarHeight)
        observeLayout()
    }

    @SuppressLint("LongLogTag")
    internal fun updateChildrenPositions(children: List<ToolbarScrollListener>, isScrolling: Boolean) {
        // Child index 0 is the topmost laid-out row, whichever adapter item it holds. Nothing
        // happens when the recycler has no children or that row has zero height, which keeps the
        // division below away from zero.
        val firstView = recyclerView!!.getChildAt(FIRST_POSITION)
        if (firstView != null && firstView.height.toFloat() != 0f) {
            val height = firstView.height.toFloat()
            // When the adapter's first item is on top, the value is how far it has scrolled above
            // the recycler's top; any other item on top is treated as a full row height scrolled.
            val positionToTop = if (isFirstPosition(firstView)) {
                (getScreenY(firstView) - getScreenY(recyclerView!!)).unaryMinus()
            } else {
                height.toInt()
            }
            // Clamped to 0..height: a 400 px first row scrolled 100 px gives 100 and progress
            // 0.25, and a negative value gives 0.
            val positionFirstViewToToolbar = when {
                positionToTop > height -> height.toInt()
                positionToTop < 0 -> 0
                else -> positionToTop
            }

            val percentage = get0to1Percentage(positionFirstViewToToolbar.toFloat(), height)
                    .takeIf { it <= 1 } ?: 1f

            if (DEBUG_LOG) {
                Xx.a_2.a.v(LOG_TAG).a("onScrolled() called with positionToTop = [%d] and percentage = [%d]",
                                     positionFirstViewToToolbar,
                                     percentage)
            }

            // When not scrolling, updates reach the listeners only while progress is at most
            // halfway.
            if (isScrolling || percentage <= 0.5f) {
                applyScrollOffsets(children, height, positionFirstViewToToolbar, percentage)
            }
        }
    }

    /**
     * Negative ratios become 0 and values above 1 pass through, so callers clamp the top end.
     */
    private fun get0to1Percentage(value: Float, maximum: Float): Float {
        value.div(maximum)
                .let {
                    return when {
                        it < 0 -> 0f
                        else -> it
                    }
                }
    }

    /**
     * Skips until the recycler exists and has a height. Top padding is the largest of 20% of the
     * recycler height, minHeight and the app bar content height: a 1000 px recycler, minHeight 150
     * px and 240 px of content give max(200, 240) = 240.
     */
    fun updateLayoutHeights() {
        recyclerView?.takeIf { it.height != 0 } ?: return

        val topPadding = maxOf(VISIBLE_RATIO * (recyclerView?.height ?: 0), maxOf(minHeight, (getAppBarContentHeight() ?: 0).toFloat())).toInt()
        topPaddingSubject.onNext(topPadding)

        // The app bar is made tall enough for the padding plus the toolbar, which relies on both
        // having been found.
        if (adjustAppBarHeight) {
            appBarLayout!!.layoutParams.height = topPadding + toolbar!!.height
            appBarLayout!!.invalidate()
        }

        // Only an expanded sticky view is resized, to the offset from computeToolbarOffset.
        if (stickyView?.isExpanded() == true) {
            stickyView!!.layoutParams.height = computeToolbarOffset(recyclerView!!)
            stickyView!!.invalidate()
        }
    }

    /**
     * This can run before initialize, so views are resolved here too before the heights are
     * recomputed.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resolveViews()
        updateLayoutHeights()
    }

    fun observeLayout() {
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing itself first makes initialize run only on the first global layout.
                this@RecycleViewDelegateFrameLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                initialize()
            }
        })
    }

    companion object {
        val MAX_DELAY_MS = 1000L
        val MIN_DELAY_MS = 8L
        /**
         * Delay that postScrollUpdate waits before scrollEndRunnable runs.
         */
        private const val SCROLL_DELAY_MS = 16L
        /**
         * Share of the recycler height used as the minimum top padding; computeToolbarOffset uses
         * the remaining 0.8.
         */
        private const val VISIBLE_RATIO = 0.2f
        private const val FIRST_POSITION = 0
        private const val ADJUST_APP_BAR_HEIGHT_DEFAULT = true
        private const val DEBUG_LOG = false
        private const val LOG_TAG = "RecycleViewDelegat.."
    }
}
