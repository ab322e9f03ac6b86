/*
 * Five tag variants, named like the button variants, without values.
 */
package mqui.compose

enum class TagVariant{
    PRIMARY,
    SECONDARY,
    TERTIARY,
    TEXT,
    MONO,
}
