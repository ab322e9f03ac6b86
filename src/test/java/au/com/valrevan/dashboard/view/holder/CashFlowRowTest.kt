/*
 * Binds a CashFlowItem with a default, month-less cash flow into a view holder inflated inside a
 * bare AppCompatActivity. It then checks that the card's title text is empty instead of showing a
 * date range.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.dashboard.ui.CashFlowWidgetData
import app.ui.binding.CashFlowCardBinding
import au.com.valrevan.dashboard.view.item.CashFlowItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashFlowRowTest {

    /**
     * A null listener kept in a property, so ItemAdapterListener can take a reference to it.
     */
    private var listener: OnItemClickDashboardItem? = null

    @Test
    fun aCashFlowWithNoMonthsYetShowsTheCardWithoutADateRange() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val data = CashFlowWidgetData(CashFlowDto(), WidgetDto("cash_flow", "Cash flow", true), 2, null, false, Calendar.getInstance())
        val item = CashFlowItem(data)

        val holder = item.onCreateViewHolder(LayoutInflater.from(activity), FrameLayout(activity))
        item.onBindViewHolder(holder, ItemAdapterListener(::listener))

        // The holder's item view is bound again with the card binding just to read its title text.
        assertEquals("", CashFlowCardBinding.bind(holder.itemView).titleText.text.toString())
    }
}
