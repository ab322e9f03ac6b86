/*
 * Checks NodeLevelTransformer.toNodeLevel on statistics nodes. Category labels are split at the
 * colon into a trimmed category and subcategory, while tag and merchant nodes keep the whole label
 * and an empty category. A node with no min set gets zero, and one node without a label makes the
 * whole call throw MessageException.
 */
package app.mapping4

import app.errors8.MessageException
import com.valrevan.service.api.stats.model.NodeDto
import com.valrevan.service.api.stats.model.NodeLevelDto
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class NodeLevelTransformerTest {

    /**
     * Every node gets count 2, so only label and sum vary.
     */
    private fun node(label: String?, sum: BigDecimal? = null) = NodeDto().apply {
        this.label = label
        this.sum = sum
        count = 2
    }

    @Test
    fun categoriesAreSplitIntoTrimmedPartsWhileTagsKeepTheWholeLabel() {
        val level = NodeLevelTransformer().toNodeLevel(NodeLevelDto().apply {
            categories = listOf(node(" Food : Groceries ", BigDecimal("12.50")))
            tags = listOf(node("Trip : Bali"))
        })

        val category = level.unGroupedCategories.single()
        // " Food : Groceries " splits into Food and Groceries, with the spaces around each part
        // removed.
        assertEquals("Food", category.category)
        assertEquals("Groceries", category.subCategory)
        assertEquals(BigDecimal("12.50"), category.sum)
        assertEquals(BigDecimal.ZERO, category.min)

        val tag = level.tags.single()
        assertEquals("Trip : Bali", tag.label)
        assertEquals("", tag.category)
    }

    @Test
    fun aLabelWithoutAColonKeepsEmptyParts() {
        val level = NodeLevelTransformer().toNodeLevel(NodeLevelDto().apply { merchants = listOf(node("Cafe")) })

        assertEquals("", level.merchants.single().category)
        assertEquals("Cafe", level.merchants.single().label)
    }

    @Test(expected = MessageException::class)
    fun oneNodeWithoutALabelFailsTheWholeLevel() {
        NodeLevelTransformer().toNodeLevel(NodeLevelDto().apply { indexes = listOf(node("A:B"), node(null)) })
    }
}
