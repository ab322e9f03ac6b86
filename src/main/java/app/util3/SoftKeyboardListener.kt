/*
 * Reports soft-keyboard visibility changes for a view held by weak reference. Each added callback
 * gets a global-layout listener that compares the visible window frame with the root height. One
 * shared flag makes callbacks fire only when the state changes, and clear() detaches every
 * listener.
 */
package app.util3

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

class SoftKeyboardListener(private val rootView: WeakReference<View>)  {
    private var keyboardVisible = false
    private val layoutListeners = mutableListOf<ViewTreeObserver.OnGlobalLayoutListener>()

    private fun checkKeyboardVisibility(callback: (Boolean) -> Unit) {
        val rootView = this.rootView.get() ?: return
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)

        val screenHeight = rootView.rootView?.height ?: 0
        // This is the height hidden below the visible frame. With a root of 2000 px and a frame
        // bottom of 1200, it is 800 px, above the 300 px threshold, so the keyboard counts as
        // shown.
        val keypadHeight = screenHeight - rect.bottom

        if (keypadHeight > screenHeight * 0.15) { // Adjust the threshold as needed
            if (!keyboardVisible) {
                keyboardVisible = true
                callback(true)
            }
        } else {
            if (keyboardVisible) {
                keyboardVisible = false
                callback(false)
            }
        }
    }

    fun addListener(onSoftKeyboardVisibilityChangedCallback: (Boolean) -> Unit) {
        val rootView = this.rootView.get() ?: return
        // The layout listener is removed again in clear().
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            checkKeyboardVisibility(onSoftKeyboardVisibilityChangedCallback)
        }
        layoutListeners.add(layoutListener)
        rootView.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun clear() {
        rootView.get()?.viewTreeObserver?.let { observer ->
            layoutListeners.forEach { observer.removeOnGlobalLayoutListener(it) }
        }
        layoutListeners.clear()
        // Clearing the reference makes later addListener calls return without registering
        // anything.
        rootView.clear()
    }
}
