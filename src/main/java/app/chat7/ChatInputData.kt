/*
 * Bundles observable input text with callbacks that update or send it.
 */
package app.chat7

import kotlinx.coroutines.flow.MutableStateFlow

internal data class ChatInputData(
    val userInput: MutableStateFlow<String>,
    val updateUserInput: (String)->Unit,
    val sendMessage: (String)->Unit,
)
