/*
 * Lists seven tones, from DEFAULT to DISABLED, as plain constants with no values.
 */
package mqui.compose

enum class Tone {
    DEFAULT,
    INFO,
    WARNING,
    NEGATIVE,
    POSITIVE,
    INVERSE,
    DISABLED,
}
