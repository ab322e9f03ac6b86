package app.chat7

import zw.C_2

/**
 * Equality includes both callbacks, which compare by reference, not behaviour.
 */
internal data class ChatInputData(
    val userInput: C_2<String>,
    val updateUserInput: (String)->Unit,
    val sendMessage: (String)->Unit,
)
