/*
 * Shows one wealth asset's details. The launching intent supplies the asset id, account id,
 * optional SMA id and color, and these build an injected presenter before any layout exists. The
 * presenter pushes data back through the AssetSummaryView methods (name, amounts, growth, colors,
 * list items, sort options), which write to views that are resolved lazily from the content
 * layout. The presenter, refresh listener and item-click listener are connected in onResume and
 * released in onPause. A header swipe action of type 1 opens a sort sheet, and the index the user
 * picks goes back to the presenter.
 */
package au.com.valrevan.banking.wealth.view.activity

import app.util3.formatBigDecimal
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.wealth.view.AssetSummaryView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.OnAssetClickListenerItem
import au.com.valrevan.recyclerview.adapter.StickyItemAdapter
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.SwipeRefreshStyler
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
import androidx.swiperefreshlayout.widget.n
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import app.observers.ColorResolver
import selection.SelectionDecoration
import app.divider.BaseItemDecoration
import app.wealth.inject.AssetDetailsComponent2
import app.wealth.inject.AssetPresenterFactory
import app.insets.EdgeToEdgeUtils
import java.math.BigDecimal
import javax.inject.Inject
import palette.ColorRes
import app.wealth.presenter.OptionsPresenter
import app.codes.Id
import app.codes.Layout2
import app.codes.StringRes
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import stickyheaders.HeaderClickListener
import theme.Colors
import theme.Dimens
import theme.Dividers
import app.util3.animateText
import app.util3.getAppComponent
import app.wallpaper.WallpaperActivity
import androidx.recyclerview.widget.j
import androidx.recyclerview.widget.m
import androidx.recyclerview.widget.F1

class AssetDetailsActivity : WallpaperActivity(), AssetSummaryView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each view is looked up on first access, so none of these properties may be read before
     * setContentView in onCreate has inflated the layout.
     */
    val recyclerView: RecyclerView by lazy { findRecyclerView(this) }
    val refreshLayout: SwipeRefreshLayout by lazy {
        (findRefreshLayout(this))
    }
    val valueView: TextView by lazy { findValueView(this) }
    val subtitleView: TextView by lazy { findSubtitleView(this) }
    val growthView: TextView by lazy { findGrowthView(this) }
    val acronymView: TextView by lazy { findAcronymView(this) }
    val assetNameView: TextView by lazy { findAssetNameView(this) }
    val subtitleContainer: LinearLayout by lazy {
        findSubtitleContainer(this)
    }
    val cardView: CardView by lazy { findCardView(this) }
    val backgroundView: View by lazy { findBackgroundView(this) }
    val backgroundImageView: ImageView by lazy {
        findBackgroundImageView(this)
    }
    val headerView: TextView by lazy { findHeaderView(this) }
    val nameView: TextView by lazy { findNameView(this) }
    val rootView: View by lazy { findRootView(this) }

    /**
     * Set by the component built in requestAssetDetails; because it is lateinit, reading it before
     * that call throws.
     */
    @Inject
    lateinit var mAssetDetailsPresenter: OptionsPresenter

    private val adapter = StickyItemAdapter()
    /**
     * Holds the latest list from showSortOptions; showSortSheet builds its items from it, so an
     * empty list gives a sheet with no items.
     */
    private var sortOptions : List<String> = emptyList()
    /**
     * A single controller is kept so that the selection handler can dismiss the same sheet it
     * showed.
     */
    private val bottomSheetDialog = BottomSheetController()

    private lateinit var layoutManager: LinearLayoutManager

    private fun requestAssetDetails() {
        // getLong yields 0 when the key is absent, so this throw fires only when the intent has no
        // extras at all; the same holds for the color read with getInt. accountId throws whenever
        // its key is missing, because getString returns null.
        val assetId = intent.extras?.getLong(ARG_ASSET_ID)
            ?: throw IllegalStateException("asset_id is missing in extras")
        val accountId = intent.extras?.getString(ARG_ACCOUNT_ID)
            ?: throw IllegalStateException("account_id is missing in extras")
        // May be null, whether newIntent got no smaId or was passed null.
        val smaId = intent.extras?.getString(ARG_SMA)
        val assetColorCode = intent.extras?.getInt(ARG_ASSET_COLOR)
            ?: throw IllegalStateException("asset_color is missing in extras")
        // Header offset in pixels, handed to the presenter factory together with the intent
        // values.
        val expandedStateHeight = resources.getDimensionPixelOffset(Dimens.headerOffset)

        AssetDetailsComponent2.builder().appComponent(getAppComponent(this))
            .wealthModule(AssetPresenterFactory(assetId,
                accountId, smaId, assetColorCode, expandedStateHeight))
            .build()
            .inject(this)
    }

    private fun showSortSheet() {
        // The list index becomes the item id, so choosing "Value" from ["Name", "Value"] sends 1
        // to onOptionSelected.
        val sortOptions = sortOptions.mapIndexed { index, option ->
            BaseBottomSheetItem(
                id = index,
                title = option,
                icon = ColorRes.sheetItemIcon,
                gravity = 17
            )
        }
        bottomSheetDialog.show(
            activity = this,
            title = getString(StringRes.sortSheetTitle),
            sheetModelList = sortOptions,
            onItemClickListener = object : DefaultItemClickListener() {
                override fun onSheetSelected(sheetId: Int) {
                    mAssetDetailsPresenter.onOptionSelected(sheetId)
                    // The sheet closes only after the presenter has received the choice.
                    bottomSheetDialog.dismissSheet()
                }
            })
    }

    override fun showAssetName(assetName: String) {
        assetNameView.text = assetName
    }

    override fun showAmountChange(
        previousAmount: BigDecimal?,
        currentAmount: BigDecimal
    ) {
        // The text starts at the previous amount, or at the current one when there is none, and
        // then animates between the two; going from 100 to 120 first shows 100.
        valueView.text = formatAmount(previousAmount ?: currentAmount)
        valueView.animateText(previousAmount, currentAmount, ::formatAmount)
    }

    override fun setTitle(title: String) {
        nameView.text = title
    }

    override fun showSortOptions(sortOptions: List<String>) {
        this.sortOptions = sortOptions
    }

    override fun showGrowth(growthAsPercentage: String?) {
        // A null value leaves the view as it was, so an earlier growth stays visible.
        if (growthAsPercentage != null) {
            growthView.visibility = View.VISIBLE
            growthView.text = growthAsPercentage
        }
    }

    override fun getThemeColorRes(): Int {
        return Colors.wealthTheme
    }

    override fun dismissProgress() {
        refreshLayout.isRefreshing = false
    }

    override fun setAssetColor(assetColor: Int) {
        // The incoming value goes through ColorResolver first, and the result tints both the card
        // and the full background.
        val resolvedColor = ColorResolver.resolveColor(this, assetColor)
        cardView.setCardBackgroundColor(resolvedColor)
        backgroundView.setBackgroundColor(resolvedColor)
    }

    override fun setSubTitle(subTitle: String?) {
        // As with growth, a null subtitle does not hide the container.
        if (subTitle != null) {
            subtitleContainer.visibility = View.VISIBLE
            subtitleView.text = subTitle
        }
    }
    override fun showAcronym(assetAcronym: String) {
        acronymView.text = assetAcronym
    }

    override fun showTitle(title: String) {
        headerView.text = title
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the shared launcher is also asked to finish this
        // activity.
        activityLauncher2.finishActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so missing intent values throw before any layout
        // is inflated.
        requestAssetDetails()

        super.onCreate(savedInstanceState)
        // Inflating here is what lets the lazy view properties resolve; rootView is first read on
        // the next line.
        setContentView(Layout2.activityAssetDetails)
        EdgeToEdgeUtils.applyEdgeToEdge(rootView)
        rootView.applyInsetsPadding(top = true)
        // The back button goes through onBackPressed, so it finishes through the launcher as well.
        findViewById<View>(Id.backButton).setOnClickListener { view -> onBackClick(this, view) }

        layoutManager = LinearLayoutManager(this)
        layoutManager.P2(RecyclerView.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        val itemAnimator = DefaultItemAnimator()
        itemAnimator.A(250)
        itemAnimator.w(250)
        itemAnimator.x(150)
        recyclerView.itemAnimator = itemAnimator

        // The same decoration instance is also handed to HeaderClickListener below.
        val selectionDecoration = SelectionDecoration(adapter)
        recyclerView.j(selectionDecoration)

        val dividerColor = ColorResolver.getDrawable(this, Dividers.listDivider)
        recyclerView.j(BaseItemDecoration(dividerColor))
        // Header actions arrive as an id and a type; onSwipeAction ignores the id and acts on the
        // type alone.
        recyclerView.m(HeaderClickListener(adapter, selectionDecoration, { id, type -> onSwipeAction(this, id, type) }))

        SwipeRefreshStyler.applyStyle(refreshLayout)
        // Both values come from dimens: a 100 px header and a 40 px indicator give 100 and 140.
        val originalOffset = resources.getDimensionPixelOffset(Dimens.headerOffset)
        val loadingViewSize = resources.getDimensionPixelOffset(Dimens.refreshIndicatorSize)
        refreshLayout.n(false, originalOffset, originalOffset + loadingViewSize)
    }

    override fun onPause() {
        super.onPause()
        // The indicator is stopped and the presenter detached before the listeners are removed;
        // onResume reconnects the refresh listener, the presenter and the item-click listener.
        dismissProgress()
        mAssetDetailsPresenter.onDetach()
        refreshLayout.setOnRefreshListener(null)
        adapter.removeOnItemClickListener()
    }

    override fun onResume() {
        super.onResume()
        refreshLayout.setOnRefreshListener(this)
        mAssetDetailsPresenter.onAttach(this)
        // A new listener on each resume forwards the tapped position to the presenter.
        adapter.setOnItemClickListener(object : OnAssetClickListenerItem() {
            override fun onClick(position: Int) {
                mAssetDetailsPresenter.onClick(position)
            }
        })
    }

    override fun onRefresh() {
        // Pulling to refresh asks the presenter to reload; the indicator stops when the presenter
        // calls dismissProgress.
        mAssetDetailsPresenter.loadOptions()
    }

    override fun scrollBackToTop() {
        recyclerView.F1(0)
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        backgroundImageView.setImageBitmap(bitmap)
    }

    override fun showSnackBarMessage(message: String) {
        showSnackBar(message)
    }

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        adapter.update(itemList)
    }

    override fun showAccountAmount(accountId: String, code: String, amount: BigDecimal) {
        // Opens SmaActivity for the given account, code and amount through the shared launcher.
        val intent = SmaActivity.createIntent(this, accountId, code, amount)
        activityLauncher2.startActivity(this, intent)
    }

    override val smootherImpl: StickyItemAdapter get() = adapter

    override fun showProgress() {
        // Turns refreshing on only when it is off, so an indicator already started by the swipe
        // gesture is left alone.
        if (!refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = true
        }
    }

    companion object {

        /**
         * newIntent and requestAssetDetails share these keys; changing one side alone leaves the
         * extras unreadable.
         */
        private const val ARG_ASSET_ID = "asset_id"
        private const val ARG_ACCOUNT_ID = "account_id"
        private const val ARG_SMA = "sma_id"
        private const val ARG_ASSET_COLOR = "asset_color"

        /**
         * smaId has a default but comes before accountId, so callers that leave it out must name
         * the arguments that follow.
         */
        fun newIntent(
            context: Context,
            assetId: Long,
            smaId: String? = null,
            accountId: String,
            assetColor: Int
        )
                : Intent {
            val intent = Intent(context, AssetDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(ARG_ASSET_ID, assetId)
            bundle.putString(ARG_ACCOUNT_ID, accountId)
            // A null smaId is stored as a null string, and requestAssetDetails reads it back as
            // null.
            bundle.putString(ARG_SMA, smaId)
            bundle.putInt(ARG_ASSET_COLOR, assetColor)
            intent.putExtras(bundle)
            return intent
        }

        private fun findRecyclerView(activity: AssetDetailsActivity) = activity.findViewById<RecyclerView>(Id.assetRecyclerView)
        private fun findRefreshLayout(activity: AssetDetailsActivity) = activity.findViewById<SwipeRefreshLayout>(Id.swipeRefresh)
        private fun findValueView(activity: AssetDetailsActivity) = activity.findViewById<TextView>(Id.assetValue)
        private fun findSubtitleView(activity: AssetDetailsActivity) = activity.findViewById<TextView>(Id.assetSubtitle)
        private fun findGrowthView(activity: AssetDetailsActivity) = activity.findViewById<TextView>(Id.assetGrowth)
        private fun findAcronymView(activity: AssetDetailsActivity) = activity.findViewById<TextView>(Id.assetAcronym)
        private fun findAssetNameView(activity: AssetDetailsActivity) = activity.findViewById<TextView>(Id.assetName)
        private fun findSubtitleContainer(activity: AssetDetailsActivity) = activity.findViewById<LinearLayout>(Id.subtitleContainer)
        private fun findCardView(activity: AssetDetailsActivity) = activity.findViewById<CardView>(Id.assetCard)
        private fun findBackgroundView(activity: AssetDetailsActivity) = activity.findViewById<View>(Id.assetBackground)
        private fun findBackgroundImageView(activity: AssetDetailsActivity) = activity.findViewById<ImageView>(Id.backgroundImage)
        private fun findHeaderView(activity: AssetDetailsActivity) = activity.findViewById<TextView>(Id.headerTitle)
        private fun findNameView(activity: AssetDetailsActivity) = activity.findViewById<TextView>(Id.toolbarTitle)
        private fun findRootView(activity: AssetDetailsActivity) = activity.findViewById<View>(Id.rootLayout)

        private fun onBackClick(activity: AssetDetailsActivity, view: View) = activity.onBackPressed()
        /**
         * Type 1 opens the sort sheet; any other type does nothing.
         */
        private fun onSwipeAction(activity: AssetDetailsActivity, id: Long, type: Int): Unit = when (type) {
            1 -> activity.showSortSheet()
            else -> {}
        }

        /**
         * Used for the starting text and as the formatter of the animation.
         */
        private fun formatAmount(it: BigDecimal) = it.formatBigDecimal()
    }
}
