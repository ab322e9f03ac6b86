// Stands for androidx.compose.ui.node.DelegatableNode.
package X0

import androidx.compose.ui.node.DelegatableNode

/** The renamed form of DelegatableNode: the same type. */
typealias j_2 = DelegatableNode
