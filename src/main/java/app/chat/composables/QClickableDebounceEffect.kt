/*
 * Suspends for debounceMillis, then calls setSheetVisible on the given state with true.
 */
package app.chat.composables

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun qClickableDebounceEffect(
    debounceMillis: Long,
    visible: MutableState<Boolean>
) {
    delay(debounceMillis); setSheetVisible(visible, true)
}
