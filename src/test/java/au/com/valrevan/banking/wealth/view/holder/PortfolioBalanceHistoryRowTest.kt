/*
 * Checks the portfolio balance-history row and the graph builder behind it.
 * BalanceHistoryGraphBuilder.buildGraph turns a balance history and an optional current value into
 * graph points. The row test builds an item from such a graph, creates and binds its view holder
 * with a listener that records toggle calls, reads the bound texts and clicks the show-hide
 * button. The other two tests call the builder alone, once for an empty input and once for
 * balances that differ by cents.
 */
package au.com.valrevan.banking.wealth.view.holder

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.balance.graph.BalanceHistoryGraphBuilder
import au.com.valrevan.R
import au.com.valrevan.banking.wealth.view.OnPortfolioClickListenerItem
import au.com.valrevan.banking.wealth.view.item.PortfolioBalanceHistoryItem
import au.com.valrevan.repository.wealth.model.balancehistory.Balance
import au.com.valrevan.repository.wealth.model.balancehistory.BalanceHistory
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.wealth.view.BalanceHistoryGraphView
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PortfolioBalanceHistoryRowTest {

    /**
     * Collects hide and show calls in the order they arrive, so a single click can be checked to
     * cause exactly one call.
     */
    private val toggles = mutableListOf<String>()
    /**
     * A nullable var, because ItemAdapterListener is handed the property reference ::listener
     * rather than the listener's value.
     */
    private var listener: OnItemClickDashboardItem? = object : OnPortfolioClickListenerItem() {
        override fun hideGraph() { toggles += "hide" }
        override fun showGraph() { toggles += "show" }
        override fun onClickAlertCard() {}
        override fun onClickAsset(assetId: Long, position: Int) {}
    }

    @Test
    fun theBalanceHistoryRowShowsThePortfolioValueAndItsGraph() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val history = BalanceHistory(listOf(
            Balance("2026-08-31", BigDecimal("1000")), Balance("2026-09-30", BigDecimal("1200")),
            Balance("2026-10-31", BigDecimal("1100")), Balance("2026-11-30", BigDecimal("1500"))
        ))
        val graph = BalanceHistoryGraphBuilder.buildGraph(history, BigDecimal("1600"))
        // A 1x1 bitmap is enough to give the item a wallpaper.
        val item = PortfolioBalanceHistoryItem(graph, null, wallPaperBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

        val holder = item.onCreateViewHolder(LayoutInflater.from(activity), FrameLayout(activity))
        item.onBindViewHolder(holder, ItemAdapterListener(::listener))

        val row = holder.itemView
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        // The four month ends and the estimated "now" point, which starts selected.
        assertEquals(5, graph.points.size)
        assertEquals("PORTFOLIO VALUE", text(R.id.txtSubTitle))
        // The title shows the current value passed to the builder, 1,600.00, not the last monthly
        // balance of 1500.
        assertEquals("1,600.00", text(R.id.txtTitle))
        assertEquals(View.VISIBLE, row.findViewById<BalanceHistoryGraphView>(R.id.historyGraph).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.alertCard).visibility)
        // With the graph visible, the button offers to hide it, and clicking it must produce one
        // hide call and no show.
        assertEquals("Hide history", text(R.id.btnShowHide))

        row.findViewById<View>(R.id.btnShowHide).performClick()
        assertEquals(listOf("hide"), toggles)
    }

    @Test
    fun aPortfolioWithNeitherBalanceHistoryNorValueGetsAGraphWithoutPoints() {
        // An empty history with no current value leaves nothing to plot.
        val graph = BalanceHistoryGraphBuilder.buildGraph(BalanceHistory(emptyList()), null)

        assertTrue(graph.points.isEmpty())
    }

    @Test
    fun balancesInANarrowBandRiseAndFallWithinTheGraph() {
        val history = BalanceHistory(listOf(
            Balance("2026-08-31", BigDecimal("450.00")), Balance("2026-09-30", BigDecimal("452.00")),
            Balance("2026-10-31", BigDecimal("451.00")), Balance("2026-11-30", BigDecimal("450.50"))
        ))
        // The balances span only 2.00, from 450.00 to 452.00, so this checks that the scaling
        // keeps such small moves inside the graph.
        val graph = BalanceHistoryGraphBuilder.buildGraph(history, BigDecimal("451.50"))

        val heights = graph.points.map { it.yPositionInGraph }
        // The range check is inclusive at both ends, 0 and graph.height.
        assertTrue(heights.toString(), heights.all { it in 0..graph.height })
        // A higher balance sits higher on the graph.
        assertEquals(graph.points.sortedBy { it.balance }, graph.points.sortedBy { it.yPositionInGraph })
    }
}
