/*
 * Shows one spending category in a bottom sheet. The selected category node and the current
 * month's Stats arrive as Serializable intent extras. The activity then asks the injected
 * presenter to load stats for the last segment of the node's label. The presenter replies through
 * the StatsView callbacks, such as showStats, hideLoading and showSearch. showStats fills the
 * comparison text and the subcategory and merchant pie charts. onCreate must inject first, then
 * read the extras, attach the view and only then populate the header, because later steps read
 * fields set by earlier ones.
 */
package au.com.valrevan.ui.spendingtrends.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.search.model.SearchMode
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.widget.charts.categories.CategoryChartView
import app.ui.binding.ChartsBinding
import app.stats.StatsCalculator
import app.observers.ColorResolver
import app.resources5.BaseBottomSheetActivity
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.util3.DateUtils
import app.util3.getAppComponent
import app.core.AmountFormatter
import app.search.uplift.ComponentBuilder
import app.search.uplift.SearchUpliftFactory
import app.intents2.IntentNavigator
import app.util2.isAtLeastAndroid13
import app.stats2.StatsPresenter
import stats.StatsView
import theme.ColorRes
import tracing.ClickTracer
import java.math.BigDecimal
import javax.inject.Inject

class SpendingTrendsActivity : BaseBottomSheetActivity(), StatsView, InsetsAwareView {

    /**
     * Set by injectComponent; reading either field before injection throws because they are
     * lateinit.
     */
    @Inject lateinit var mSpendingTrendsPresenter: StatsPresenter
    @Inject lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * Both are read from the intent extras in onCreate, before anything else uses them.
     */
    private lateinit var mCurrentMonthStats: Stats
    private lateinit var mSelectedNode: Node

    private lateinit var binding: ChartsBinding

    /**
     * Each getter reads binding on every access, so touching any of these views before
     * inflateContent assigns binding throws UninitializedPropertyAccessException.
     */
    private val layoutDetails: LinearLayout
        get() = binding.layoutDetails
    private val layoutTopMerchant: LinearLayout
        get() = binding.layoutTopMerchant
    private val layoutTopSpends: LinearLayout
        get() = binding.layoutTopSpends
    private val layoutTopSubCategory: LinearLayout
        get() = binding.layoutTopSubCategory
    private val pieChartTopMerchant: CategoryChartView
        get() = binding.pieChartTopMerchant
    private val pieChartTopSubCategory: CategoryChartView
        get() = binding.pieChartTopSubCategory
    private val txtAmountThisMonth: TextView
        get() = binding.txtAmountThisMonth
    private val txtComparison: TextView
        get() = binding.txtComparison
    private val txtPrevious30Days: TextView
        get() = binding.txtPrevious30Days
    private val txtSearchAll: TextView
        get() = binding.txtSearchAll
    private val txtTopMerchant: TextView
        get() = binding.txtTopMerchant
    private val txtTopMerchantAmount: TextView
        get() = binding.txtTopMerchantAmount
    private val txtTopSubCatAmount: TextView
        get() = binding.txtTopSubCatAmount
    private val txtTopSubCategory: TextView
        get() = binding.txtTopSubCategory
    val progressBar: ProgressBar
        get() = binding.progressBar
    val txtTitle: TextView
        get() = binding.txtTitle

    companion object {
        /**
         * The "stats" and "node" keys must match the ones onCreate reads back, or the activity
         * fails at startup.
         */
        fun createIntent(
            context: Context,
            stats: Stats,
            nodeSelected: Node
        ): Intent {
            val intent = Intent(context, SpendingTrendsActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("stats", stats)
            bundle.putSerializable("node", nodeSelected)
            intent.putExtras(bundle)
            return intent
        }
    }

    private fun injectComponent() {
        ComponentBuilder.builder()
            .appComponent(this.getAppComponent())
            .searchUpliftFactory(SearchUpliftFactory())
            .build()
            .inject(this)
    }

    override fun showLoading() {
    }

    override fun showError() {
        // Delegates to the base class overload with the generic error message.
        showError(getString(ResourceIds.genericErrorMessage))
    }

    /**
     * The comparison uses the freshly loaded stats, while the subcategory chart and the count read
     * the month stats passed in the intent. The !! throws if the loaded stats carry no inner
     * stats.
     */
    override fun showStats(stats: Stats) {
        layoutTopSpends.visibility = View.VISIBLE
        val accountSpend =
            StatsCalculator.findAmountByLabel(mSelectedNode.label, stats.stats!!.categoriesSpent)

        // BigDecimal comparisons go through compareTo, so 100.0 and 100.00 count as equal. For
        // example, a node sum of 80 against accountSpend 100 gives the below text with "$20.00",
        // and a sum of 150 gives the above text with "$50.00".
        if (accountSpend != null && mSelectedNode.sum < accountSpend) {
            txtComparison.text = Html.fromHtml(
                resources.getString(
                    ResourceIds.comparisonBelowText, formatCurrency(accountSpend.minus(mSelectedNode.sum))))
            txtPrevious30Days.text =
                Html.fromHtml(resources.getString(ResourceIds.previous30DaysText, formatCurrency(accountSpend)))
        } else if (accountSpend != null && mSelectedNode.sum > accountSpend) {
            txtComparison.text = Html.fromHtml(
                resources.getString(ResourceIds.comparisonAboveText, formatCurrency(mSelectedNode.sum.minus(accountSpend))))
            txtPrevious30Days.text =
                Html.fromHtml(resources.getString(ResourceIds.previous30DaysText, formatCurrency(accountSpend)))
        } else if (accountSpend != null) {
            txtPrevious30Days.visibility = View.GONE
            txtComparison.text = Html.fromHtml(resources.getString(ResourceIds.noComparisonText))
        } else {
            txtComparison.text = Html.fromHtml(
                resources.getString(ResourceIds.comparisonAboveText, formatCurrency(mSelectedNode.sum)))
            val count =
                StatsCalculator.totalForParentLabel(
                    mSelectedNode.label,
                    mCurrentMonthStats.stats!!.unGroupedCategories
                )
            // A count of 0 hides the previous-period line, 1 uses the singular text, and anything
            // larger is passed as a format argument.
            if (count != 0) {
                when (count) {
                    1 -> txtPrevious30Days.text =
                        Html.fromHtml(resources.getString(ResourceIds.previousSingleText))
                    else -> txtPrevious30Days.text =
                        Html.fromHtml(resources.getString(ResourceIds.previousCountText, count))
                }
            } else {
                txtPrevious30Days.visibility = View.GONE
            }
        }

        // Children of the selected label come from the intent's ungrouped categories. Only the
        // first one is charted.
        val childNodes =
            StatsCalculator.extractChildNodes(
                mCurrentMonthStats.stats!!.unGroupedCategories,
                mSelectedNode.label
            )
        if (childNodes.isNotEmpty()) {
            layoutTopSubCategory.visibility = View.VISIBLE
            bindChart(
                pieChartTopSubCategory, childNodes, txtTopSubCategory, txtTopSubCatAmount, 0
            )
        } else {
            layoutTopSubCategory.visibility = View.GONE
        }

        val merchants = stats.stats?.merchants
        // The merchant section appears only when the list is non-null, non-empty and its first
        // merchant has a non-empty label.
        if (!merchants.isNullOrEmpty() && merchants[0].label.isNotEmpty()) {
            layoutTopMerchant.visibility = View.VISIBLE
            bindChart(
                pieChartTopMerchant, merchants, txtTopMerchant, txtTopMerchantAmount, 0
            )
        } else {
            layoutTopMerchant.visibility = View.GONE
        }
        // isShown is true only when the view and every ancestor are visible and the view is
        // attached to a window, not just when its own visibility was set above.
        layoutDetails.visibility =
            if (!layoutTopSubCategory.isShown && !layoutTopMerchant.isShown) View.GONE else View.VISIBLE
    }

    override fun inflateContent(viewStubContent: ViewStub) {
        // An inflated ViewStub removes itself from its parent, so a null parent means the content
        // already exists and only the visibility is set.
        if (viewStubContent.parent != null) {
            viewStubContent.layoutResource = LayoutIds.contentLayout
            binding = ChartsBinding.bind(viewStubContent.inflate())
            binding.sectionOne.setOnClickListener { view ->
                // Report the click to the tracer around the handler
                ClickTracer.onClickEnter(view)
                // The finally block makes sure the tracer's exit call runs even if onSelectNode
                // throws.
                try {
                    onSelectNode()
                } finally {
                    ClickTracer.onClickExit()
                }
            }
        }
        viewStubContent.visibility = View.VISIBLE
    }

    override fun onBottomSheetCollapsed() {
        mSpendingTrendsPresenter.onRetry()
    }

    private fun onSelectNode() {
        // The sheet collapses before the presenter opens search for the node's full label.
        collapseBottomSheet()
        mSpendingTrendsPresenter.openSearchForCategory(mSelectedNode.label)
    }

    private fun bindChart(
        categoryChartView: CategoryChartView,
        nodes: List<Node>,
        label: TextView,
        amount: TextView,
        itemNumber: Int
    ) {
        // The total is summed from this chart's own nodes, so each chart's slices add up to 100%.
        val largest = StatsCalculator.sumNodes(nodes)

        // Start angles and percentages come from the same total, and only the entry at itemNumber
        // is drawn as a single slice.
        val startAngles =
            StatsCalculator.startAngles(nodes, largest)
        val percentages =
            StatsCalculator.percentages(nodes, largest)
        categoryChartView.visibility = View.VISIBLE
        categoryChartView.reset()
        // The arguments are the slice size as a float, the first part of the formatted amount, the
        // percentage as text, the start angle, the selection flag and null.
        categoryChartView.update(
            percentages[itemNumber].toFloat(),
            AmountFormatter.format(nodes[itemNumber].sum, true, true, true)
                .first, "${percentages[itemNumber]}%", startAngles[itemNumber].toFloat(),
            nodes[itemNumber].isSelected, null
        )

        label.text = nodes[0].label
        amount.text = DateUtils.formatBalance(nodes[itemNumber].sum)
    }

    private fun populateHeader() {
        // SRC_IN keeps the spinner's shape but paints it in the resolved accent colour.
        progressBar.indeterminateDrawable.setColorFilter(
            ColorResolver.resolveColor(this@SpendingTrendsActivity, ColorRes.accent),
            PorterDuff.Mode.SRC_IN
        )
        txtSearchAll.text = resources.getString(ResourceIds.searchAllText, mSelectedNode.label)

        // The stats request uses only the last segment of the label, while the title and the
        // search text show the full label.
        mSpendingTrendsPresenter.loadStats(
            StatsCalculator.lastSegment(mSelectedNode.label)
        )

        txtTitle.text = resources.getString(ResourceIds.titleText, mSelectedNode.label)
        txtAmountThisMonth.text =
            resources.getString(ResourceIds.amountThisMonthText, DateUtils.formatBalance(mSelectedNode.sum))
    }

    private fun formatCurrency(amount: BigDecimal): String {
        // For BigDecimal, "%.2f" rounds half-up in the default locale, so 20.005 becomes "$20.01"
        // and some locales print a comma separator.
        return "$" + String.format("%.2f", amount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the presenter and navigator exist before any
        // base class callback.
        injectComponent()
        super.onCreate(savedInstanceState)

        mSelectedNode = if (isAtLeastAndroid13()) {
            // On Android 13 and later, a missing extra fails requireNotNull with the given
            // message. The older path's cast throws NullPointerException on null and
            // ClassCastException on a wrong type.
            requireNotNull(intent.extras?.getSerializable("node", Node::class.java)) {
                "Missing Serializable for node"
            }
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getSerializable("node") as Node
        }

        mCurrentMonthStats = if (isAtLeastAndroid13()) {
            requireNotNull(intent.extras?.getSerializable("stats", Stats::class.java)) {
                "Missing Serializable for stats"
            }
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getSerializable("stats") as Stats
        }

        // Attaching before populateHeader matters because populateHeader starts loadStats, whose
        // results call back into this view.
        mSpendingTrendsPresenter.onAttach(this)
        populateHeader()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter detaches only after the base class teardown has run.
        mSpendingTrendsPresenter.onDetach()
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    override val context: Context
        get() = this

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun startActivity5(intent: Intent) {
        // Routes presenter-built intents through the base class's activityLauncher2 instead of a
        // plain startActivity.
        activityLauncher2.launch(this, intent)
    }

    override fun dismiss() {
        // Dismissal is treated as a back press, so it follows the same path as the system back
        // action.
        onBackPressed()
    }

    override fun showSearch(search: String) {
        // The navigator builds a global search intent from the search text, which is then launched
        // like any other presenter intent.
        val intent =
            mBankingAppNavigator.openPbSearch(
                SearchMode.GlobalSearch(
                    true,
                    search,
                    true,
                    true
                )
            )
        activityLauncher2.launch(this, intent)
    }

    override fun updateNavIcon() {
        // Re-applies the base class status bar style whenever the presenter asks for the
        // navigation icon to be updated.
        applyStatusBarStyle()
    }
}
