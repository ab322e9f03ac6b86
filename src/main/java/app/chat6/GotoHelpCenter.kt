/*
 * An action to open the help center, optionally at a given URL.
 */
package app.chat6

data class GotoHelpCenter(val url: String? = null) : ChatAction {
}
