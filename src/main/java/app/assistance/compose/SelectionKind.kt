/*
 * Enumerates selection kinds; selectIf returns NONE when false.
 */
package app.assistance.compose

internal enum class SelectionKind {
    NONE,
    AMOUNT,
    DURATION;

    fun selectIf(condition: Boolean): SelectionKind = if (condition) this else NONE
}
