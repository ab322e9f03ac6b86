/*
 * Returns a modifier that hides the soft keyboard when a pointer moves vertically over the element
 * while the keyboard is open. On API 30 and later the open state comes from the IME bottom inset;
 * earlier versions always treat it as open.
 */
package app.util3

import android.os.Build
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsCompat

@Composable
fun Modifier.hideKeyboardWhenScroll(): Modifier {
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    var isKeyboardOpen by remember {
        mutableStateOf(true)
    }
    isKeyboardOpen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        LocalView.current.rootWindowInsets.getInsets(
            WindowInsetsCompat.Type.ime()).bottom > 0
    } else {
        // TODO: Try to find a way to check if keyboard is open for older versions
        true
    }

    // Keyed on Unit so the gesture loop is not restarted; it reads isKeyboardOpen through state,
    // so it still sees each recomposition's value.
    val hideOnScroll = this.pointerInput(Unit) {
        awaitEachGesture {
            // Reads events until every pointer is lifted; events are not consumed, so scrolling
            // still happens.
            do {
                val event = awaitPointerEvent()
                event.changes.forEach {
                    if (isKeyboardOpen && it.positionChange().y != 0f) {
                        localSoftwareKeyboardController?.hide()
                    }
                }
            } while (event.changes.any { it.pressed })
        }
    }
    return hideOnScroll
}
