/*
 * Maps a NodeDto to a Node, replacing null amount fields with zero and requiring a label. toNode
 * keeps the label whole and leaves the two parts empty. toNodeWithTrimmedLabels also splits a
 * colon-separated label into two trimmed parts and stores them beside the full label.
 */
package app.mapping4

import app.errors8.MessageException
import au.com.valrevan.repository.stats.model.Node
import com.valrevan.service.api.stats.model.NodeDto
import java.math.BigDecimal

class NodeTransformer {

    // Splits on ':' and drops trailing empty parts
    private fun splitLabel(label: String): Array<String> = label.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    @Throws(MessageException::class)
    fun toNode(dto: NodeDto): Node {
        // The label is checked before the Node is built, so a missing label throws
        // MessageException whatever the other fields hold.
        val label = dto.label ?: throw MessageException("label can not be null")

        return Node(
                dto.count,
                dto.crCount,
                dto.drCount,
                dto.min ?: BigDecimal.ZERO,
                dto.max ?: BigDecimal.ZERO,
                dto.sum ?: BigDecimal.ZERO,
                dto.cr ?: BigDecimal.ZERO,
                dto.dr ?: BigDecimal.ZERO,
                label,
                "",
                "",
                false
        )
    }

    @Throws(MessageException::class)
    fun toNodeWithTrimmedLabels(dto: NodeDto): Node {

        var trimmedMid: String? = null
        var trimmedRight: String? = null

        // A label of the form "left:right" is split into its two trimmed parts
        val label = dto.label
        // For example, "Food : Groceries" gives "Food" and "Groceries". "Food:" keeps only "Food"
        // once trailing empties are dropped, so getOrElse makes the right part empty. Parts after
        // the second are ignored, and a label without a colon leaves both parts empty.
        if (label != null && label.contains(":")) {
            val labels = splitLabel(label)
            trimmedMid = labels.getOrElse(0) { "" }.trim { it <= ' ' }
            trimmedRight = labels.getOrElse(1) { "" }.trim { it <= ' ' }
        }

        return Node(
                dto.count,
                dto.crCount,
                dto.drCount,
                dto.min ?: BigDecimal.ZERO,
                dto.max ?: BigDecimal.ZERO,
                dto.sum ?: BigDecimal.ZERO,
                dto.cr ?: BigDecimal.ZERO,
                dto.dr ?: BigDecimal.ZERO,
                label ?: throw MessageException("label can not be null"),
                trimmedMid ?: "",
                trimmedRight ?: "",
                false
        )
    }

    companion object
}
