package au.com.valrevan.banking.search.filters.ui.screens

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reports false to [onDismiss], clears the focus, reports false to [onDelayedDismiss]
 * after 300 ms and runs [onConfirm].
 */
class DismissAndNotifyAction(
    private val onDismiss: (Boolean) -> Unit,
    private val focusRef: FocusManager,
    private val scope: CoroutineScope,
    private val onConfirm: () -> Unit,
    private val onDelayedDismiss: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        dismissAndNotify()
    }

    fun dismissAndNotify() {
        onDismiss(false)
        focusRef.clearFocus()
        // The delayed report runs in a coroutine, so onConfirm runs about 300 ms before it.
        scope.launch {
            delay(300L)
            onDelayedDismiss(false)
        }
        // This does not wait for the delayed report. If the scope is cancelled within 300 ms, that
        // report never fires.
        onConfirm()
    }
}
