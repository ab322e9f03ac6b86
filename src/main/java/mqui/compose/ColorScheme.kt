/*
 * Lists the two color schemes, PRIMARY and MONO, as plain constants.
 */
package mqui.compose

enum class ColorScheme {
    PRIMARY,
    MONO,
}
