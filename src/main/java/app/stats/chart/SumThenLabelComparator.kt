/*
 * Orders nodes with the given comparator and, only when it reports a tie, breaks the tie by
 * comparing labels in ascending order.
 */
package app.stats.chart

import au.com.valrevan.repository.stats.model.Node
import java.util.Comparator

class SumThenLabelComparator(private val sumComparator: Comparator<Node>) : Comparator<Node> {
    override fun compare(o: Node, t: Node): Int {
        val sumComparison = sumComparator.compare(o, t)
        return if (sumComparison != 0) {
            sumComparison
        } else {
            compareValues(o.label, t.label)
        }
    }
}
