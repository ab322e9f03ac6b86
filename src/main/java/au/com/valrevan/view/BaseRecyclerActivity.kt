/*
 * Base activity for screens that show a list of BaseItem rows in a RecyclerView, with optional
 * pull-to-refresh, a progress bar and an error panel. Each view is looked up lazily by id on first
 * use, so the layout must be set before any of them is read. onCreate sets up the toolbar, app bar
 * and list once. onResume attaches the refresh, click and scroll listeners and calls loadData, and
 * onPause reverses those steps and calls cancelLoading. Subclasses push results through
 * updateContent and report state through the refresh and error helpers.
 */
package au.com.valrevan.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.t
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.res.colors.R as ColorR
import app.res.ids2.R
import app.util3.setVisibilityOrGone
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.utils.EdgeToEdgeUtils
import com.google.android.material.appbar.AppBarLayout

abstract class BaseRecyclerActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    abstract fun loadData()

    abstract fun cancelLoading()

    /**
     * Nullable views may be missing from an overriding layout, and their helpers then do nothing.
     * The non-null ones are expected in every layout used.
     */
    protected open val recyclerView: RecyclerView by lazy(::findRecyclerView)
    protected open val swipeRefreshLayout: SwipeRefreshLayout? by lazy(::findSwipeRefreshLayout)
    protected open val progressBar: ProgressBar? by lazy(::findProgressBar)

    protected open val appBarLayout: AppBarLayout by lazy(::findAppBarLayout)
    protected open val container: ViewGroup? by lazy(::findContainer)
    protected open val errorTitleView: TextView? by lazy(::findErrorTitleView)
    protected open val errorSubtitleView: TextView? by lazy(::findErrorSubtitleView)
    protected open val tryAgainButton: View? by lazy(::findTryAgainButton)

    protected open val titleView: TextView by lazy(::findTitleView)
    protected open val contentView: View by lazy(::findContentView)

    /**
     * One adapter serves the activity's whole lifetime. updateContent replaces its items, and
     * onResume and onPause attach and detach its click listener.
     */
    private val adapter = ItemListAdapter()

    private fun findRecyclerView(): RecyclerView = findViewById(R.id.recycler_view)

    private fun findProgressBar(): ProgressBar? = findViewById(R.id.progress_bar)

    private fun findSwipeRefreshLayout(): SwipeRefreshLayout? = findViewById(R.id.swipe_refresh_layout)

    private fun findAppBarLayout(): AppBarLayout = findViewById(R.id.app_bar_layout)

    private fun findContainer(): ViewGroup? = findViewById(R.id.error_container)

    /**
     * Only hides the error container that showErrorStatus made visible.
     */
    fun dismissDialog() {
        container?.setGone()
    }

    private fun findErrorTitleView(): TextView? = findViewById(R.id.error_title)

    private fun findErrorSubtitleView(): TextView? = findViewById(R.id.error_subtitle)

    private fun findTryAgainButton(): View? = findViewById(R.id.try_again_button)

    private fun findTitleView(): TextView = findViewById(R.id.toolbar_title)

    private fun findContentView(): View = findViewById(getContentViewId())

    protected open fun getContentViewId(): Int = R.id.main_content

    fun showErrorStatus(
        title: String? = null,
        subtitle: String? = null,
        onClickTryAgain: (() -> Unit)? = null,
    ) {
        container?.setVisible()
        // A null or blank title hides its view. The text is still written whenever it is non-null,
        // so a blank title is set but stays hidden. The subtitle follows the same rule.
        errorTitleView?.setVisibilityOrGone(
            !title.isNullOrBlank(),
        )
        if (title != null) {
            errorTitleView?.setText(title)
        }

        errorSubtitleView?.setVisibilityOrGone(
            !subtitle.isNullOrBlank(),
        )
        if (subtitle != null) {
            errorSubtitleView?.text = subtitle
        }

        // With no callback, any listener set by an earlier call stays on the try-again button.
        if (onClickTryAgain != null) {
            tryAgainButton?.setOnClickListener { onTryAgainClick(onClickTryAgain, it) }
        }
    }

    fun stopRefreshing() {
        swipeRefreshLayout?.isRefreshing = false
    }

    fun startRefreshing() {
        // The early return skips re-setting the flag when a refresh is already showing. Without a
        // swipe layout, both steps do nothing.
        if (swipeRefreshLayout?.isRefreshing == true) {
            return
        }
        swipeRefreshLayout?.isRefreshing = true
    }

    override fun getToolbarId(): Int = R.id.toolbar

    fun disableRefresh() {
        swipeRefreshLayout?.isEnabled = false
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * create Item Animator
     * override to add custom item animator
     */
    open fun createItemAnimator(): DefaultItemAnimator = DefaultItemAnimator()

    /**
     * create Layout Manager
     * override to add custom layout manager
     */
    protected open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    /**
     * The default listener ignores every click and swipe, so subclasses override it to react. It
     * is created afresh on each onResume.
     */
    open fun createItemClickListener(): OnItemClickDashboardItem =
        object : OnItemClickDashboardItem {
            override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) = Unit
            // Routes through getRecyclerView2 so that a subclass override of the list is
            // respected.
            override fun getRecyclerView(): RecyclerView = getRecyclerView2()
            override fun onSwipedToDismiss(position: Int) = Unit
            override fun onGroupSwipedToDismiss(groupTag: String?) = Unit
            override fun onClick(view: View?, position: Int) = Unit
            override fun onClick(position: Int) = Unit
        }

    fun updateContent(itemList: List<BaseItem<*, *>>) {
        adapter.setItems(itemList)
    }

    protected fun getAdapter(): ItemListAdapter = adapter

    /**
     * Setup and the listener wiring reach the list only through this method, so overriding it
     * changes which list they use.
     */
    protected open fun getRecyclerView2(): RecyclerView = recyclerView

    protected open fun getLayoutResId(): Int = R.layout.activity_base_recycler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before contentView or any other lazy view is read. Otherwise a lookup
        // would run before the layout exists and keep that result.
        setContentView(getLayoutResId())
        EdgeToEdgeUtils.applyEdgeToEdge(contentView)
        applyInsetsToView(contentView, applyTopInset = true)

        getToolbar()?.apply<Toolbar> {
            supportActionBar?.t(false)
            // The back icon is tinted before it is set. If the drawable fails to load, the toolbar
            // keeps its current icon.
            val navigationIcon = ContextCompat.getDrawable(this@BaseRecyclerActivity, R.drawable.ic_back)
            navigationIcon?.apply<Drawable> {
                setTint(ContextCompat.getColor(this@BaseRecyclerActivity, ColorR.color.navigation_icon_tint))
                setNavigationIcon(this)
            }

            // Navigation clicks go through onBackPressed, which also calls
            // activityLauncher.finishActivity.
            setNavigationOnClickListener { onNavigationClick(it) }
        }

        appBarLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                ColorR.color.app_bar_background,
            ),
        )

        // List setup runs last, after the layout and toolbar are in place.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        getRecyclerView2().apply {
            // Any LinearLayoutManager, including one returned by an override, is forced to
            // vertical orientation.
            layoutManager = createLayoutManager().apply {
                if (this is LinearLayoutManager) {
                    orientation = RecyclerView.VERTICAL
                }
            }
            adapter = this@BaseRecyclerActivity.adapter
            itemAnimator = createItemAnimator()
        }

        swipeRefreshLayout?.let { it.applyStyle() }
        // The first argument, false, keeps the spinner from scaling. The start and end dimensions
        // set where it travels while being pulled.
        swipeRefreshLayout?.setProgressViewOffset(
            false,
            resources.getDimensionPixelSize(R.dimen.swipe_refresh_progress_start),
            resources.getDimensionPixelSize(R.dimen.swipe_refresh_progress_end),
        )
    }

    override fun onResume() {
        super.onResume()
        swipeRefreshLayout?.setOnRefreshListener(this)
        // loadData runs on every resume, not only the first, so returning to the screen reloads
        // its data.
        loadData()
        adapter.setOnItemClickListener(createItemClickListener())
        // The listener is added on each resume and removed in onPause, so it is never registered
        // twice.
        getRecyclerView2().addOnScrollListener(scrollListener)
    }

    private fun onNavigationClick(v: View) {
        dispatchBackPress(v)
    }

    private fun onTryAgainClick(action: () -> Unit, v: View) {
        invokeAction(action, v)
    }

    private fun dispatchBackPress(v: View) {
        onBackPressed()
    }

    private fun invokeAction(action: () -> Unit, v: View) {
        action()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling runs, activityLauncher.finishActivity is also called for
        // this activity.
        activityLauncher.finishActivity(this)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // canScrollVertically(-1) is true once the list has moved away from its top, so the
            // app bar is selected exactly while the list can still scroll up.
            appBarLayout.setSelected(recyclerView.canScrollVertically(-1))
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: it stops the spinner and the pending load, then detaches each listener
        // that onResume attached.
        stopRefreshing()
        cancelLoading()
        swipeRefreshLayout?.setOnRefreshListener(null)
        adapter.removeOnItemClickListener()
        getRecyclerView2().removeOnScrollListener(scrollListener)
    }
}
