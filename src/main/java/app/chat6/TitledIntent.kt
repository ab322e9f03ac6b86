/*
 * Chat action that carries only a title string.
 */
package app.chat6

data class TitledIntent(val title: String) : ChatAction
