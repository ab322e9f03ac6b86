/*
 * Pointer input handler that detects tap gestures but passes only a long-press callback, and that
 * callback does nothing.
 */
package app.chat.composables

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal object NoOpPointerInputHandler : PointerInputEventHandler {
    private fun noOp(offset: Offset) = Unit
    override suspend fun PointerInputScope.invoke() {
        // Only onLongPress is given, so the detector's other tap callbacks keep their defaults.
        detectTapGestures(onLongPress = ::noOp)
    }
}
