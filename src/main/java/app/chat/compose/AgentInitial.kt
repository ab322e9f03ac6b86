package app.chat.compose

/**
 * The agent's initial as the help screen's avatar shows it: the first letter, in capitals. A blank
 * name gives "", which the avatar takes as no initial.
 */
fun formatAgentInitial(name: String): String = name.trim().take(1).uppercase()
