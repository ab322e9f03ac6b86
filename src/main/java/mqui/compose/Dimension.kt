/*
 * Lists two dimensions, S and M, as plain constants with no values.
 */
package mqui.compose

enum class Dimension {
    S,
    M,
}
