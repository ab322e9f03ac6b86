/*
 * Checks two NodeLevel queries: whether a bar chart is shown, judged from the counts of its index
 * nodes, and a label search over categories and tags.
 */
package au.com.valrevan.repository.stats.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NodeLevelTest {

    @Test
    fun barChartNeedsMoreThanTwoTransactionsAcrossIndexes() {
        val two = NodeLevel(indexes = arrayListOf(Node(count = 1), Node(count = 1)))
        val three = NodeLevel(indexes = arrayListOf(Node(count = 1), Node(count = 2)))

        // Counts of 1 and 1 total 2, which is not enough, while 1 and 2 total 3, which is more
        // than two.
        assertFalse(two.shouldShowBarChart())
        assertTrue(three.shouldShowBarChart())
    }

    @Test
    fun searchFindsCategoriesBeforeTagsAndNeverMerchants() {
        val category = Node(label = "Food", count = 1)
        val tag = Node(label = "Food", count = 2)
        val level = NodeLevel(
            merchants = arrayListOf(Node(label = "Shop")),
            categoriesSpent = arrayListOf(category),
            tags = arrayListOf(tag)
        )

        // A category and a tag are both labelled Food, and the category wins. Merchant labels are
        // not searched, so Shop gives null.
        assertEquals(category, level.searchTagsAndCategoryNodeBy("Food"))
        assertNull(level.searchTagsAndCategoryNodeBy("Shop"))
    }
}
