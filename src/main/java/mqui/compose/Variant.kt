/*
 * Lists four variants, BRAND, MONO, INVERSE and DISABLED, as plain constants.
 */
package mqui.compose

enum class Variant {
    BRAND,
    MONO,
    INVERSE,
    DISABLED,
}
