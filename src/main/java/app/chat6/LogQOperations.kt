/*
 * Chat action that requests logging of Q operations, with an optional by tag.
 */
package app.chat6

data class LogQOperations(val by: String = "") : ChatAction
