/*
 * Lists two emphasis levels, SUBTLE and DEFAULT, with no attached values.
 */
package mqui.compose

enum class Emphasis {
    SUBTLE,
    DEFAULT,
}
