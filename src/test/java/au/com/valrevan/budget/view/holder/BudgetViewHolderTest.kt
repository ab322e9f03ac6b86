/*
 * Binds a BudgetItem to a BudgetViewHolder under a plain Application and checks the category text
 * the row shows.
 */
package au.com.valrevan.budget.view.holder

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.constants.AttributeIds
import au.com.valrevan.budget.view.item.BudgetItem
import au.com.valrevan.repository.budget.model.Budget
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BudgetViewHolderTest {

    /**
     * Stays null: the test only reads the bound text and never triggers the listener.
     */
    private var listener: OnItemClickDashboardItem? = null

    @Test
    fun aWholeCategoryBudgetShowsItsCategory() {
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val holder = BudgetViewHolder(LayoutInflater.from(parent.context), parent)

        // The budget's category field is "Transport:" with nothing after the colon, and the row is
        // expected to show just "Transport".
        holder.setContent(BudgetItem(Budget("400.00", "monthly", "category", "Transport:")), ItemAdapterListener(this::listener))

        assertEquals("Transport", holder.itemView.findViewById<TextView>(AttributeIds.txtCategory).text.toString())
    }
}
