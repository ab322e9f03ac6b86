/*
 * Orders nodes by the absolute value of their sum, largest first.
 */
package app.stats.chart

import au.com.valrevan.repository.stats.model.Node
import java.util.Comparator

class SumDescComparator : Comparator<Node> {
    override fun compare(o: Node, t: Node): Int {
        return compareValues(t.sum.abs(), o.sum.abs())
    }
}
