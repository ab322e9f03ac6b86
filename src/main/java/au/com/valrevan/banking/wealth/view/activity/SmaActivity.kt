/*
 * Shows the asset holdings of one SMA in a pull-to-refresh list, backed by an
 * AssetHoldingPresenter built from the SMA id, account id and amount in the launch intent.
 * onCreate injects first, then sets up the layout, insets, toolbar, list, decorations and refresh
 * styling. The presenter, refresh listener and item-click listener are attached in onResume and
 * released in onPause, so the presenter drives the view only while the activity is in the
 * foreground. Through the AssetListView methods, it pushes new items, titles, progress state and
 * snackbars, and asks to open an asset's detail screen.
 */
package au.com.valrevan.banking.wealth.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.codes.Id
import app.codes.Layout2
import app.colors.ColorRes
import app.divider.BaseItemDecoration
import app.insets.EdgeToEdgeUtils
import app.observers.ColorResolver
import app.resources5.ColorIds
import app.resources5.DrawableIds
import selection.SelectionDecoration
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import app.wealth.inject.SmaComponent
import app.wealth.inject.SmaPresenterFactory
import app.wealth.presenter.AssetHoldingPresenter
import app.wealth.view.AssetListView
import au.com.valrevan.banking.wealth.view.OnPortfolioClickListenerItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.StickyItemAdapter
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.SwipeRefreshStyler
import au.com.valrevan.view.applyInsetsWithListener
import java.math.BigDecimal
import javax.inject.Inject
import app.core.applyColorRes as applySystemBarColors
import androidx.recyclerview.widget.j
import androidx.recyclerview.widget.F1
import androidx.recyclerview.widget.P2
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.x
class SmaActivity : BaseActivity(), AssetListView, SwipeRefreshLayout.OnRefreshListener {

    companion object IntentFactory {

        /**
         * All three extras are mandatory, because injectDependencies fails with an exception if
         * any of them is missing. The amount is stored as a Serializable BigDecimal.
         */
        fun createIntent(
            context: Context,
            accountId: String,
            smaId: String,
            amount: BigDecimal
        ): Intent {
            val intent = Intent(context, SmaActivity::class.java)
            val bundle = Bundle()
            bundle.putString(KEY_SMA_ID, smaId)
            bundle.putString(KEY_ACCOUNT_ID, accountId)
            bundle.putSerializable(KEY_SMA_AMOUNT, amount)
            intent.putExtras(bundle)
            return intent
        }

        private const val KEY_SMA_ID: String = "sma_id"
        private const val KEY_ACCOUNT_ID: String = "account_id"
        private const val KEY_SMA_AMOUNT = "sma_amount"
    }

    @Inject lateinit var smaPresenter: AssetHoldingPresenter

    private var layoutManager: LinearLayoutManager? = null
    /**
     * These views are looked up lazily on first access, which must happen after setContentView in
     * onCreate. Before that point findViewById finds nothing, and assigning the result to these
     * non-null types fails.
     */
    val rootView: View by lazy { findRootView() }
    val recyclerView: RecyclerView by lazy { findRecyclerView() }
    val refreshLayout: SwipeRefreshLayout by lazy { findRefreshLayout() }
    /**
     * The adapter is created eagerly, and the same instance is exposed as smootherImpl, so both
     * names refer to one list.
     */
    private val adapter: StickyItemAdapter = StickyItemAdapter()

    override val smootherImpl: StickyItemAdapter
        get() = adapter

    override fun onBackPressed() {
        super.onBackPressed()
        activityLauncher.finishActivity(this)
    }

    private fun injectDependencies() {
        // checkNotNull throws IllegalStateException with the given message, so a missing extra
        // stops the activity before the presenter exists.
        val smaId = checkNotNull(intent.extras?.getString(KEY_SMA_ID)) {
            "sma_id is missing from extras"
        }
        val accountId = checkNotNull(intent.extras?.getString(KEY_ACCOUNT_ID)) {
            "account_id is missing from extras"
        }
        val smaAmount = checkNotNull(intent.extras?.getSmaAmount()) {
            "sma_amount is missing from extras"
        }
        SmaComponent.builder()
            .appComponent(getAppComponent())
            .wealthModule(SmaPresenterFactory(smaId, smaAmount, accountId))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so that smaPresenter is set before any later
        // lifecycle step uses it.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(Layout2.activity_sma)
        EdgeToEdgeUtils.requestApplyInsets(rootView)
        rootView.applyInsetsWithListener(top = true)

        getToolbar()?.setNavigationIcon(DrawableIds.ic_back)
        getToolbar()?.setNavigationOnClickListener(::goBack)
        getToolbar()?.setBackgroundColor(backgroundColor)

        layoutManager = LinearLayoutManager(this).apply {
            P2(1)
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            A(250L)
            w(250L)
            x(150L)
        }

        val selectionDecoration = SelectionDecoration(adapter)
        recyclerView.j(selectionDecoration)
        val baseItemDecoration = BaseItemDecoration(
            ColorResolver.getDrawable(this, DrawableIds.divider)
        )
        recyclerView.j(baseItemDecoration)

        SwipeRefreshStyler.applyStyle(refreshLayout)
        applySystemBarColors(ColorRes.sma_status_bar)
    }

    private fun goBack(view: View) {
        onBackPressed()
    }

    /**
     * Progress is cleared and the presenter detached before the listeners are removed. While
     * paused, neither pull-to-refresh nor item taps reach the presenter.
     */
    override fun onPause() {
        super.onPause()
        hideProgress()
        smaPresenter.onDetach()
        refreshLayout.setOnRefreshListener(null)
        adapter.removeOnItemClickListener()
    }

    override fun onResume() {
        super.onResume()
        // The refresh listener is restored before the presenter attaches, so a pull made right
        // after resuming still triggers a load.
        refreshLayout.setOnRefreshListener(this)
        smaPresenter.onAttach(this)
        adapter.setOnItemClickListener(
            object : OnPortfolioClickListenerItem() {
                // Only position clicks and asset taps are forwarded to the presenter. The graph
                // and alert-card callbacks are left empty for this screen.
                override fun showGraph() {
                    // Not used.
                }

                override fun hideGraph() {
                    // Not used.
                }

                override fun onClickAlertCard() {
                    // Not used.
                }

                override fun onClick(position: Int) {
                    smaPresenter.onClick(position)
                }

                override fun onClickAsset(assetId: Long, color: Int) {
                    // An asset tap reports the asset's id together with its colour, and the
                    // presenter receives both through onAssetColorChanged.
                    smaPresenter.onAssetColorChanged(assetId, color)
                }
            }
        )
    }

    override fun showAsset(assetId: Long, smaId: String, accountId: String, assetColor: Int) {
        val intent = AssetDetailsActivity.newIntent(
            this,
            assetId,
            smaId,
            accountId,
            assetColor
        )
        activityLauncher.launch(this, intent)
    }

    override fun hideProgress() {
        refreshLayout.setRefreshing(false)
    }

    override fun showProgress() {
        // The early return keeps the call idempotent: if a user-started refresh is already
        // showing, it is not set again.
        if (refreshLayout.isRefreshing) {
            return
        }
        refreshLayout.setRefreshing(true)
    }

    /**
     * A pull-to-refresh gesture asks the presenter to reload, and the presenter later ends the
     * spinner through hideProgress.
     */
    override fun onRefresh() {
        smaPresenter.onLoad()
    }

    override fun scrollBackToTop() {
        recyclerView.F1(0)
    }

    override fun showSnackBarMessage(message: String) {
        showSnackBar(message)
    }

    override fun updateContent(itemList: List<BaseItem<*, *>>) {
        adapter.update(itemList)
    }

    override fun showTitle(title: String) {
        getToolbar()?.setTitle(title)
    }

    override fun setTitle(title: String) {
        getToolbar()?.setSubtitle(title)
    }

    override fun getThemeColorRes(): Int = ColorIds.background

    private fun findRefreshLayout(): SwipeRefreshLayout {
        val id = Id.swipe_refresh_layout
        return findViewById(id)
    }

    private fun findRecyclerView(): RecyclerView {
        val id = Id.recycler_view
        return findViewById(id)
    }

    private fun findRootView(): View {
        val id = Id.root
        return findViewById(id)
    }

    private val backgroundColor
        get() = ColorResolver.getColor(this, ColorIds.background)

    /**
     * Android 13 and later use the typed overload. Older versions use the deprecated untyped call
     * with a safe cast, so a value that is not a BigDecimal comes back as null, and
     * injectDependencies then rejects it.
     */
    private fun Bundle.getSmaAmount() = if (isAtLeastAndroid13()) {
        getSerializable(KEY_SMA_AMOUNT, BigDecimal::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(KEY_SMA_AMOUNT) as? BigDecimal
    }
}
