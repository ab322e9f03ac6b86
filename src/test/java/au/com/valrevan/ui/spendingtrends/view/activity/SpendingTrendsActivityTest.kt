package au.com.valrevan.ui.spendingtrends.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.NodeLevel
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.math.BigDecimal

/**
 * Spending trends opens from the intent that the dashboard builds for a category picked on its
 * spending chart (the month's stats and the picked node), and shows that category's month.
 */
@RunWith(RobolectricTestRunner::class)
class SpendingTrendsActivityTest {

    @Test
    fun pickedCategoryIsShownWithItsSpend() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val groceries = Node(count = 3, drCount = 3, sum = BigDecimal("120.00"), label = "Groceries")
        val stats = Stats(stats = NodeLevel(categoriesSpent = arrayListOf(groceries), unGroupedCategories = arrayListOf(groceries)))

        val activity = Robolectric.buildActivity(SpendingTrendsActivity::class.java, SpendingTrendsActivity.createIntent(app, stats, groceries))
            .setup().get()
        ShadowLooper.idleMainLooper()

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("Groceries") })
        assertTrue(texts.toString(), texts.any { it.contains("120.00") })
    }
}
