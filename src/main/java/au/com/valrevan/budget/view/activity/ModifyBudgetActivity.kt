/*
 * Shows the user's budgets as a RecyclerView list whose contents are pushed in by an injected
 * presenter, using item-level insert, change, move and remove updates. Injection happens in
 * onCreate before super, with a header offset passed into the component. The item click listener
 * is installed and the presenter attached in onResume, and both are undone in onPause, so the
 * presenter and list only interact while the screen is in the foreground. When a budget is chosen,
 * the presenter calls showBudget, which opens the add/edit screen through an intent from the
 * navigator. Changes to the app bar's height recompute the sizes and offsets of the header, footer
 * and content frames.
 */
package au.com.valrevan.budget.view.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.e0
import au.com.valrevan.budget.view.holder.BudgetViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.budget.model.Budget
import au.com.valrevan.view.setHeightChangedListener
import au.com.valrevan.view.setTopMargin
import au.com.valrevan.view.setTopPadding
import au.com.valrevan.widget.FixCustomAppBarLayout
import au.com.valrevan.widget.SlideToTopViewViewGroup
import au.com.valrevan.widget.styleToolbar
import app.budget.di.HeaderPresenterFactory
import app.budget.di.ModifyBudgetComponent
import app.budget.presenter.TransactionListPresenterBase
import budgetres.R
import budget3.BudgetItemView
import com.daimajia.swipe.SwipeLayout
import app.di.budget.DashboardItemListener
import design.R as DesignR
import app.util3.getAppComponent
import app.intents2.IntentNavigator
import mqui.customview.MqStickyButton
import app.observers.ColorResolver
import palette.R as PaletteR
import app.core.EdgeToEdgeHelper
import theme.ColorRes
import app.wallpaper.WallpaperActivity
import javax.inject.Inject

/**
 * Activity to display my budgets
 */
class ModifyBudgetActivity : WallpaperActivity(), BudgetItemView {

    /**
     * Attached only between onResume and onPause. Clicks on the primary button and list items are
     * forwarded to it.
     */
    @Inject
    lateinit var mModifyBudgetPresenter: TransactionListPresenterBase

    /**
     * Builds the intent that showBudget launches.
     */
    @Inject
    lateinit var bankingAppNavigator: IntentNavigator

    /**
     * Created in onCreate, so this and layoutManager are accessed with ?. and calls made before
     * then do nothing.
     */
    private var itemAdapter: ItemAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Each lazy view is looked up on first use, so none may be read before setContentView.
     */
    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycler_view)
    }

    private val titleView: TextView by lazy {
        findViewById<TextView>(R.id.balance_title)
    }

    private val subtitleView: TextView by lazy {
        findViewById<TextView>(R.id.balance_subtitle)
    }

    private val backgroundImage: ImageView by lazy {
        findViewById<ImageView>(R.id.background_image)
    }

    private val appBarLayout: FixCustomAppBarLayout by lazy {
        findViewById<FixCustomAppBarLayout>(R.id.dashboard_app_bar_layout)
    }

    private val topFrame: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.top_frame)
    }

    private val slideToTopView: SlideToTopViewViewGroup by lazy {
        findViewById<SlideToTopViewViewGroup>(R.id.slide_to_top_cb)
    }

    private val bottomFrame: FrameLayout by lazy {
        findViewById<FrameLayout>(R.id.bottom_frame)
    }

    private val footerLayout: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.dashboard_footer)
    }

    /**
     * Returns null when the lookup gives no holder or a holder that is not a BudgetViewHolder,
     * which makes selectItemAt and removeItemAt do nothing for such positions.
     */
    private fun getSwipeLayoutAt(position: Int): SwipeLayout? {
        val viewHolder = recyclerView.e0(position)
        return if (viewHolder != null && viewHolder is BudgetViewHolder) {
            viewHolder.mSwipeLayout
        } else null
    }

    override fun getToolbarId() = R.id.toolbar

    override fun selectItemAt(position: Int) {
        getSwipeLayoutAt(position)?.n(true)
    }

    override fun removeItemAt(position: Int) {
        getSwipeLayoutAt(position)?.J(true)
    }

    /**
     * Builds ModifyBudgetComponent with a HeaderPresenterFactory given the
     * design_sixty_four_margin_bottom offset, and injects both fields. It is called before
     * super.onCreate.
     */
    private fun initStickyOffset() {
        val headerOffset =
            resources.getDimensionPixelOffset(DesignR.dimen.design_sixty_four_margin_bottom)

        ModifyBudgetComponent.builder()
            .appComponent(getAppComponent(this))
            .headerPresenterFactory(HeaderPresenterFactory(headerOffset))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initStickyOffset()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_budget)

        val toolbar: Toolbar? = getToolbar()
        // The toolbar's navigation icon takes the same path as back, so it also finishes through
        // activityLauncher.
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        toolbar?.styleToolbar(ColorRes.toolbarColor)

        itemAdapter = ItemAdapter()

        layoutManager = LinearLayoutManager(this)
        layoutManager?.orientation = RecyclerView.VERTICAL

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = itemAdapter

        // Only the primary action is shown. Tapping it asks the presenter to load transactions.
        findViewById<MqStickyButton>(R.id.budgets_primary_button).apply {
            setOnPrimaryButtonClickListener(View.OnClickListener {
                onPrimaryButtonClick()
            })
            secondaryVisible = false
        }

        // The listener receives the app bar's new height. For example, with a height of 100,
        // toolbarMargin 400 and solidHeight 160, the top frame gets padding 500, the app bar is
        // sized to 560 with top margin 100, and the slide-to-top view is 660 tall while the bottom
        // frame gets padding 660.
        appBarLayout.setHeightChangedListener {
            val toolbarMargin = resources.getDimensionPixelOffset(DesignR.dimen.design_one_sixty_two_height)
            val topMargin = it + toolbarMargin

            topFrame.setTopPadding(topMargin)

            val solidHeight = resources.getDimensionPixelOffset(DesignR.dimen.design_sixty_four_margin_bottom)
            // The old layout params are captured before new ones are assigned, then passed along
            // with the margin to setTopMargin. The app bar below follows the same pattern.
            val params = footerLayout.layoutParams
            footerLayout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, solidHeight)
            footerLayout.setTopMargin(toolbarMargin, params)

            val params1 = appBarLayout.layoutParams
            appBarLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, solidHeight + toolbarMargin)
            appBarLayout.setTopMargin(it, params1)

            slideToTopView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, solidHeight + topMargin)
            bottomFrame.setTopPadding(solidHeight + topMargin)
        }
    }

    fun onPrimaryButtonClick() {
        mModifyBudgetPresenter.loadTransactions()
    }

    override fun onResume() {
        super.onResume()
        // A fresh listener is installed on every resume. Delete gestures are routed to the
        // presenter's onItemLongClick.
        itemAdapter?.setOnItemClickListener(object : DashboardItemListener() {
            override fun onItemClick(position: Int) {
                mModifyBudgetPresenter.onItemClick(position)
            }

            override fun onDelete(position: Int) {
                mModifyBudgetPresenter.onItemLongClick(position)
            }
        })
        // The presenter is attached after the listener is in place, so clicks on items it produces
        // can reach it.
        mModifyBudgetPresenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed before the presenter detaches, so no click reaches a detached
        // presenter while paused.
        itemAdapter?.removeOnItemClickListener()
        mModifyBudgetPresenter.onDetach()
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        backgroundImage.setImageBitmap(bitmap)
    }

    override fun showTitle(title: String) {
        titleView.text = title
    }

    /**
     * Closes the screen through the back path instead of showing a button.
     */
    override fun showAddButton() {
        onBackPressed()
    }

    override fun updateNavIcon() {
        // Passes the background_overlay color adjusted by 0.3 and the resolved toolbar color to
        // the edge-to-edge helper.
        EdgeToEdgeHelper.applyEdgeToEdge(
            this,
            adjustBlendedColor(PaletteR.color.background_overlay, 0.3f),
            ColorResolver.resolveColor(this, ColorRes.toolbarColor),
            true,
            true
        )
    }

    override fun updateItemChanged(items: List<BaseItem<*, *>>, position: Int) {
        itemAdapter?.updateItem(items, position)
    }

    /**
     * Removes exactly one item at positionToRemove, giving the adapter the updated list.
     */
    override fun updateItemRemoved(items: List<BaseItem<*, *>>, positionToRemove: Int) {
        itemAdapter?.removeItemRange(positionToRemove, 1, items)
    }

    override fun updateItemInserted(items: List<BaseItem<*, *>>, position: Int) {
        itemAdapter?.updateItemInserted(items, position)
    }

    override fun updateItemMoved(
        items: List<BaseItem<*, *>>,
        previousPosition: Int,
        position: Int
    ) {
        itemAdapter?.updateItemMoved(items, previousPosition, position)
    }

    /**
     * Hides only the title and subtitle. The list and the primary button are left as they are.
     */
    override fun showEmptyState() {
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
    }

    override fun showError(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
    }

    /**
     * The budget may be null, and is passed to the navigator as is along with the new-budget flag.
     */
    override fun showBudget(budget: Budget?, isNewBudget: Boolean) {
        val intent =
            bankingAppNavigator.openAddEditBudget(
                budget,
                isNewBudget
            )
        activityLauncher.launch(this, intent)
    }

    /**
     * After the default back handling, the activity is also finished through activityLauncher.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        activityLauncher.finishActivity(this)
    }

    companion object
}
