/*
 * Binds one suggested budget to a HorizontalBudgetViewHolder under a plain Application, so the
 * app's own application class is not started. It checks what the row shows and what its tap passes
 * to the listener.
 */
package au.com.valrevan.budget.adapter

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.repository.stats.model.Node
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SuggestedBudgetsAdapterTest {

    @Test
    fun createBudgetTapHandsOnTheShownNode() {
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val holder = SuggestedBudgetsAdapter.HorizontalBudgetViewHolder(parent)
        val node = Node(sum = BigDecimal("-250.75"), label = "Food:Groceries", category = "Food", subCategory = "Groceries")
        var selected: Node? = null

        holder.setContent(node, object : SuggestedBudgetsAdapter.ProposedBudgetsListener {
            override fun onSelectProposedBudget(node: Node) {
                selected = node
            }
        })

        val binding = app.ui.binding.AmountBinding.bind(holder.itemView)
        // The subcategory lands in amountText and the category in firstText.
        assertEquals("Groceries", binding.amountText.text.toString())
        assertEquals("Food", binding.firstText.text.toString())
        binding.secondText.performClick()
        // assertSame requires the very Node that was bound, not an equal copy.
        assertSame(node, selected)
    }
}
