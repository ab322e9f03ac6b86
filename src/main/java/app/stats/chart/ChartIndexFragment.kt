/*
 * Shows the index chart for a Stats object passed in the fragment arguments, sized against the
 * display width and drawn by a FlowChartPresenter. onViewCreated reads the stats, sets the title,
 * widens the chart container and hands the index nodes to the presenter. The presenter reports
 * touches back through FlowChartListener. Those events go to the host, which must implement
 * ChartIndexListener, and the title is rebuilt for the touched node. Instances should come from
 * newInstance so that the "stats" argument is present.
 */
package app.stats.chart

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import app.resources5.TypeSevenIds
import app.util2.isAtLeastAndroid13
import app.util3.viewLifecycleProperty
import app.biometric2.ChartWidthHelper
import app.ui.binding.IndexChartBinding
import app.ui.stats.FlowChartPresenter
import app.stats.StatsCalculator

import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats

import com.valrevan.service.api.stats.model.Span

class ChartIndexFragment : AbstractChartFragment(), FlowChartPresenter.FlowChartListener {

    private var binding: IndexChartBinding by viewLifecycleProperty<IndexChartBinding>()
    private var listener: ChartIndexListener? = null

    /**
     * Helper object handling the layout of the chart bars.
     */
    private lateinit var mBarChartLayoutManager: FlowChartPresenter
    /**
     * mDisplayedDateFormat and mStats are lateinit and assigned in onViewCreated, so refreshChart
     * or onNodeSelected called earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mDisplayedDateFormat: String
    private lateinit var mStats: Stats

    /**
     * These views are read through binding, which is only assigned in onCreateView, so they cannot
     * be used before the view exists.
     */
    private val chartContainer: FrameLayout
        get() = binding.chartContainer

    private val layoutRoot: LinearLayout
        get() = binding.layoutRoot

    val titleView: TextView
        get() = binding.txtTitle

    interface ChartIndexListener {

        fun onNodeSelected(node: Node, span: Span)

        fun onMonthSelected(selectedMonth: Int)

        fun onCloseRequested()
    }

    /**
     * @param context Activity context. Must implement ChartIndexListener
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not a ChartIndexListener fails attachment with a ClassCastException
        // naming the interface.
        onAttachToContext(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that presenter events arriving after detach are dropped by the safe calls
        // instead of reaching a detached host.
        listener = null
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = IndexChartBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks the presenter so it stops calling back into a fragment whose view is gone.
        mBarChartLayoutManager.setListener(null)
    }

    /**
     * Builds the Index Chart view, which expects some data to be provided through the arguments Bundles.
     * @param view Chart root view
     * @param savedInstanceState Last instance state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = requireArguments()
        // On Android 13 and later the typed getSerializable is used, and a missing value raises
        // IllegalArgumentException. Older releases use a plain cast, which also fails when the
        // value is missing.
        mStats = if (isAtLeastAndroid13()) {
            arguments.getSerializable("stats", Stats::class.java)
                    ?: throw IllegalArgumentException("Missing Serializable for stats")
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("stats") as Stats
        }
        mDisplayedDateFormat = StatsCalculator.dateFormatForSpan(mStats.span)
        titleView.text = StatsCalculator.buildDateRangeText(mStats, requireActivity(), mDisplayedDateFormat, null)

        // Stats without indexes stop here with IllegalArgumentException from requireNotNull.
        val nodes = requireNotNull(mStats.stats?.indexes)
        val chartWidth = calculateChartWidth(nodes)
        // The container width is set before the presenter is created and asked to draw into
        // layoutRoot.
        val params = chartContainer.layoutParams as LinearLayout.LayoutParams
        params.width = chartWidth
        chartContainer.layoutParams = params

        mBarChartLayoutManager = FlowChartPresenter(layoutRoot, activity)
        mBarChartLayoutManager.setListener(this)
        mBarChartLayoutManager.showChart(nodes, mStats.span, true)
    }

    private fun onAttachToContext(context: Context?) {
        try {
            listener = context as ChartIndexListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements " + ChartIndexListener::class.java.simpleName)
        }

    }

    /**
     * Calculates the chart width from the device's display width and the bar dimension multiplied by the
     * number of bars plus one.
     */
    private fun calculateChartWidth(nodes: List<Node>): Int {
        val display = (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        // The content width is one padding per bar plus one spare. With 12 nodes and a 40 px
        // padding this gives 520 px, passed to ChartWidthHelper.fit together with the display
        // width in pixels.
        return ChartWidthHelper.fit(
                size.x,
                resources.getDimensionPixelSize(TypeSevenIds.chart_start_padding) * (nodes.size + 1))
    }

    override fun onNodeSelected(node: Node) {
        titleView.text = StatsCalculator.buildDateRangeText(mStats, requireActivity(), mDisplayedDateFormat, node)
        // The host is told only when the stats carry a span; the title is rebuilt either way.
        mStats.span?.let { listener?.onNodeSelected(node, it) }
    }

    override fun onTouchReleased() {
        listener?.onCloseRequested()
    }

    override fun onSelectionMoved(selectedMonth: Int) {
        listener?.onMonthSelected(selectedMonth)
    }

    companion object {

        fun newInstance(stats: Stats): ChartIndexFragment {
            val args = Bundle()
            // The key "stats" must match the one onViewCreated reads back.
            args.putSerializable("stats", stats)

            val fragment = ChartIndexFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun refreshChart() {
        // Rebinds the nodes without re-measuring the container, so the chart keeps the width
        // computed in onViewCreated.
        val nodes = requireNotNull(mStats.stats).indexes
        mBarChartLayoutManager.bind(nodes, mStats.span)
    }
}
