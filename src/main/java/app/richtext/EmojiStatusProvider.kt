/*
 * Process-wide singleton that forwards state() to one EmojiReadyState made on first access.
 */
package app.richtext

import androidx.compose.runtime.State

internal object EmojiStatusProvider : EmojiStatus {
    private var delegate: EmojiStatus = EmojiReadyState()
    override fun state(): State<Boolean> =
        delegate.state()
}
