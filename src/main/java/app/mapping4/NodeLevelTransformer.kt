/*
 * Converts a NodeLevelDto into a NodeLevel by mapping each of its four node lists through
 * NodeTransformer into the matching NodeLevel list, keeping input order. Categories, indexes and
 * merchants use the label-splitting conversion, while tags keep their label whole.
 */
package app.mapping4

import app.errors8.MessageException
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.NodeLevel
import com.valrevan.service.api.stats.model.NodeLevelDto

class NodeLevelTransformer {

    private val nodeTransformer = NodeTransformer()

    @Throws(MessageException::class)
    fun toNodeLevel(dto: NodeLevelDto): NodeLevel {

        val nodeLevel = NodeLevel()
        var node: Node

        // A null list is skipped, but a node with a null label throws MessageException out of the
        // whole conversion, so no partial NodeLevel is returned.
        dto.categories?.let {
            for (n in it) {
                node = nodeTransformer.toNodeWithTrimmedLabels(n)
                nodeLevel.unGroupedCategories.add(node)
            }
        }

        dto.indexes?.let {
            for (i in it) {
                node = nodeTransformer.toNodeWithTrimmedLabels(i)
                nodeLevel.indexes.add(node)
            }
        }

        dto.merchants?.let {
            for (m in it) {
                node = nodeTransformer.toNodeWithTrimmedLabels(m)
                nodeLevel.merchants.add(node)
            }
        }

        dto.tags?.let {
            for (t in it) {
                node = nodeTransformer.toNode(t)
                nodeLevel.tags.add(node)
            }
        }

        return nodeLevel
    }
}
