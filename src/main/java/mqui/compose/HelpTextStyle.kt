/*
 * Narrows help text to four styles, each delegating its icon and color to a HelpTextState.
 */
package mqui.compose

/**
 * Styles supported by help text.
 * */
enum class HelpTextStyle(
    val helpTextState: HelpTextState,
) {
    DEFAULT(helpTextState = HelpTextState.DEFAULT),
    ERROR(helpTextState = HelpTextState.ERROR),
    SUCCESS(helpTextState = HelpTextState.SUCCESS),
    DISABLED(helpTextState = HelpTextState.DISABLED)
}
