// Stands for androidx.compose.ui.input.pointer.pointerInteropFilter (Compose UI), under the package the files import it from.
package androidx.compose.ui.viewinterop

import android.view.MotionEvent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter as realPointerInteropFilter

@ExperimentalComposeUiApi
fun Modifier.pointerInteropFilter(
    requestDisallowInterceptTouchEvent: RequestDisallowInterceptTouchEvent? = null,
    onTouchEvent: (MotionEvent) -> Boolean,
): Modifier = realPointerInteropFilter(requestDisallowInterceptTouchEvent, onTouchEvent)
