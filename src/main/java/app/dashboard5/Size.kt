/*
 * Immutable width and height; heightValue and widthValue return them unchanged.
 */
package app.dashboard5

data class Size(val width: Double, val height: Double) {
    val heightValue: Double
        get() = height
    val widthValue: Double
        get() = width
}
