/*
 * Lists four scale steps, L, M, S and XS, as plain constants.
 */
package mqui.compose

enum class Scale {
    L,
    M,
    S,
    XS,
}
