/*
 * Chat input flags, each enabled by default, with an optional reason when disabled.
 */
package app.chat6

data class ChatInputState(
    val isTypingEnabled: Boolean = true,
    val typingDisabledReason: String? = null,

    val isSendEnabled: Boolean = true,
    val sendDisabledReason: String? = null
)
