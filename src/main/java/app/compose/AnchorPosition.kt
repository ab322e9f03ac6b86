/*
 * Two values telling whether something sits above or below an anchor.
 */
package app.compose

enum class AnchorPosition {
    ABOVE_ANCHOR,
    BELOW_ANCHOR
}
