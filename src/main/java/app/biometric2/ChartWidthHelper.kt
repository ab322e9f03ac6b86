package app.biometric2

/**
 * Sizes a scrolling chart: it is as wide as its bars ask for, and never narrower than the display,
 * so a chart of few bars still fills the screen.
 */
object ChartWidthHelper {
    fun fit(displayWidth: Int, requestedWidth: Int): Int = maxOf(displayWidth, requestedWidth)
}
