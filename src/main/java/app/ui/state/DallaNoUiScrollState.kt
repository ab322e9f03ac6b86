/*
 * Holds one scroll value, default 0f; withScrollPercentage returns a copy with the new value.
 */
package app.ui.state

data class DallaNoUiScrollState(
    val scrollPercentageOfContentToTopBar: Float = 0f,
) {
    fun withScrollPercentage(scrollPercentageOfContentToTopBar: Float) =
        copy(
            scrollPercentageOfContentToTopBar = scrollPercentageOfContentToTopBar,
        )
}
