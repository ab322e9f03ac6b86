/*
 * Contract for anything that exposes emoji readiness as a Compose State.
 */
package app.richtext

import androidx.compose.runtime.State

internal interface EmojiStatus {
    fun state(): State<Boolean>
}
