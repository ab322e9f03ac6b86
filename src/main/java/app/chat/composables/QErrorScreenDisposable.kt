package app.chat.composables

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

/**
 * On dispose, cancels and clears the screen's tracked jobs, then sets loading back to false, so no
 * spinner state outlives the screen.
 */
internal class QErrorScreenDisposable(
    private val items: MutableList<Job>,
    private val isLoading: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        clearItems(items)
        setLoading(isLoading, false)
    }
}
