package app.chat6

/**
 * A logging intent of the chat screen, listed in [intentTypes] beside [LogQEvents] and
 * [LogQOperations]; by names the caller, as theirs does.
 */
data class ChangeTermPageStates(val by: String = "") : ChatAction
