package systembars

import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import app.core.applyColorRes

/**
 * Colours the status bar with [statusColorRes] and the navigation bar with [navigationColorRes]
 * (colour resources), with the content laid out between the bars; see [applyColorRes].
 */
fun ComponentActivity.applyWindowColorRes(@ColorRes statusColorRes: Int, @ColorRes navigationColorRes: Int = statusColorRes) {
    applyColorRes(statusColorRes, navigationColorRes)
}

/** The same bar colouring under the name the security screens call it by. */
fun ComponentActivity.setStatusBarStyle(@ColorRes statusColorRes: Int, @ColorRes navigationColorRes: Int = statusColorRes) {
    applyWindowColorRes(statusColorRes, navigationColorRes)
}
