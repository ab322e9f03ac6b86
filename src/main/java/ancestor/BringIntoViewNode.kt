package ancestor

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatableNode

/**
 * A node that can bring a region of one of its descendants into view.
 */
interface BringIntoViewNode : DelegatableNode {

    /**
     * Brings the bounds supplied by [boundsProvider] into view.
     * @param childCoordinates The coordinates of the child sending the request.
     * @param boundsProvider The bounds we want to bring into view in the child's local coordinates
     */
    suspend fun bringIntoView(
        childCoordinates: LayoutCoordinates,
        boundsProvider: () -> Rect?
    )
}
