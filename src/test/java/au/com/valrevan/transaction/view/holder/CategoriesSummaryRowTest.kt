/*
 * Guards view holder reuse in the categories summary card. A holder created and bound for four
 * categories is bound again to six. The sixth pie chart slot must then be visible and titled with
 * the sixth label. Items are built from labels alone, each node with count 1 and sum 10.00.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ChartCardBinding
import au.com.valrevan.dashboard.view.item.CategoriesSummaryItem
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.NodeLevel
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesSummaryRowTest {

    /**
     * Never set. The adapter listener is given only a reference to this property, and the test
     * makes no clicks.
     */
    private var listener: OnItemClickDashboardItem? = null

    @Test
    fun aRowReusedFromFourCategoriesShowsAllSixOfTheNextStats() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val four = itemOf("Food", "Rent", "Travel", "Bills")
        val six = itemOf("Food", "Rent", "Travel", "Bills", "Health", "Shopping")

        val holder = four.onCreateViewHolder(LayoutInflater.from(activity), FrameLayout(activity))
        four.onBindViewHolder(holder, ItemAdapterListener(::listener))
        // The second bind reuses the holder laid out for four, as a recycled row would be.
        six.onBindViewHolder(holder, ItemAdapterListener(::listener))

        val binding = ChartCardBinding.bind(holder.itemView)
        assertEquals(View.VISIBLE, binding.pieChart6.visibility)
        assertEquals("Shopping", binding.pieChart6Title.text.toString())
    }

    private fun itemOf(vararg labels: String): CategoriesSummaryItem {
        val nodes = ArrayList(labels.map { Node(count = 1, sum = BigDecimal("10.00"), label = it) })
        return CategoriesSummaryItem(Stats(stats = NodeLevel(categoriesSpent = nodes)), WidgetDto("categories", "Categories", true))
    }
}
