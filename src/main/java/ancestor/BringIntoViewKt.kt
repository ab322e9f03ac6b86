/*
 * Finds the nearest BringIntoViewNode above this node and hands it the request along with this
 * node's layout coordinates. It does nothing when o().w2() is false or when no such node exists.
 * The search moves from one layout node to the next through A0(), and walks each one's chain of
 * modifier nodes. A node is checked only if its bits share a bit with the mask, and matching m_2
 * nodes are opened to reach their delegates.
 */
package ancestor

import E0.g_2
import E0.l_2
import X0.i0_2
import X0.j_2
import X0.k_2
import X0.m_2
import X0.J_2
import androidx.compose.ui.Modifier
import m0.c_2
import v1.s_2

suspend fun j_2.bringIntoView(
    boundsProvider: (() -> g_2?)? = null,
) {
    if (!o().w2()) {
        return
    }

    // Nodes are tested with r2() and layout nodes with m2() against this mask, and a node is
    // examined further only on a shared bit.
    val mask = i0_2.a(524288)
    if (!o().w2()) {
        U0.a_2.b("visitAncestors called on an unattached node")
    }
    var bringIntoViewNode: BringIntoViewNode? = null

    var ancestorNode: Modifier.Node? = o().t2()
    var layoutNode: J_2? = k_2.p(this)

    // Walk up the layout tree, checking each modifier node and its delegates, until a
    // BringIntoViewNode is found.
    search@ while (layoutNode != null) {
        // When the m2() bits lack the mask, the whole chain of this layout node is skipped.
        if ((layoutNode.t0().k().m2() and mask) != 0) {
            while (ancestorNode != null) {
                if ((ancestorNode.r2() and mask) != 0) {
                    var current: Modifier.Node? = ancestorNode
                    var pending: c_2<Modifier.Node>? = null
                    while (current != null) {
                        // The labeled break leaves all the loops at the first match, so the
                        // nearest node wins.
                        if (current is BringIntoViewNode) {
                            bringIntoViewNode = current
                            break@search
                        }
                        if ((current.r2() and mask) != 0 && current is m_2) {
                            var delegate = current.R2()
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.r2() and mask) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        // Example: delegates A and B both match. A becomes current
                                        // at count 1. At count 2, pending is created, A is pushed
                                        // and current is cleared, then B is pushed.
                                        if (pending == null) {
                                            pending = c_2(arrayOfNulls<Modifier.Node>(16), 0)
                                        }
                                        if (current != null) {
                                            pending.d(current)
                                            current = null
                                        }
                                        pending.d(delegate)
                                    }
                                }
                                delegate = delegate.n2()
                            }
                            // With exactly one match, the loop continues on that delegate and
                            // leaves pending untouched.
                            if (count == 1) {
                                continue
                            }
                        }
                        // Otherwise the next node comes from pending, and the loop ends once k_2.b
                        // returns null.
                        current = k_2.b(pending)
                    }
                }
                ancestorNode = ancestorNode.t2()
            }
        }
        layoutNode = layoutNode.A0()
        ancestorNode = layoutNode?.t0()?.o()
    }

    // When no node is found, the request is dropped.
    if (bringIntoViewNode == null) return
    val layoutCoordinates = k_2.n(this)
    bringIntoViewNode.bringIntoView(layoutCoordinates) {
        // If boundsProvider is missing or returns null, the bounds are derived from the
        // coordinates, but only while b() is true.
        boundsProvider?.invoke() ?: layoutCoordinates.takeIf { it.b() }?.let {
            l_2.c(s_2.d(it.a()))
        }
    }
}
