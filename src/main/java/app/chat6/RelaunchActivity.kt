/*
 * Chat action that requests an activity relaunch and records who asked for it.
 */
package app.chat6

data class RelaunchActivity(
    val by: String
): ChatAction {
    companion object;
}
