package ancestor

import E0.g_2
import V0.r_2
import X0.j_2

/**
 * A node that can bring a region of one of its descendants into view.
 */
interface BringIntoViewNode : j_2 {

    /**
     * Brings the bounds supplied by [boundsProvider] into view.
     * @param childCoordinates The coordinates of the child sending the request.
     * @param boundsProvider The bounds we want to bring into view in the child's local coordinates
     */
    suspend fun bringIntoView(
        childCoordinates: r_2,
        boundsProvider: () -> g_2?
    )
}
