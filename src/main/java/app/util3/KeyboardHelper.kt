package app.util3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard. Hiding without a view uses the window of the activity that
 * [Context] belongs to (its focused view, else its decor view).
 */
object KeyboardHelper {

    /** Focuses [view] and shows the keyboard for it. */
    @JvmStatic
    fun showKeyboard(context: Context, view: View?) {
        view ?: return
        view.requestFocus()
        inputMethodManager(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Shows the keyboard even when no input asked for it. */
    @JvmStatic
    fun forceShowKeyboard(context: Context) {
        @Suppress("DEPRECATION")
        inputMethodManager(context)?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /** Hides the keyboard from [view]'s window, or from the activity's window when there is no view. */
    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(context: Context, view: View? = null) {
        val target = view ?: context.findActivity()?.let { it.currentFocus ?: it.window?.decorView } ?: return
        inputMethodManager(context)?.hideSoftInputFromWindow(target.windowToken, 0)
    }

    /** Hides the keyboard from the activity's window, whatever view opened it. */
    @JvmStatic
    fun hideSoftKeyboard(context: Context) {
        hideKeyboard(context, null)
    }

    /** Hides the keyboard unless the user opened it explicitly (InputMethodManager.HIDE_NOT_ALWAYS). */
    @JvmStatic
    fun hideKeyboardWithFlags(context: Context) {
        val target = context.findActivity()?.let { it.currentFocus ?: it.window?.decorView } ?: return
        inputMethodManager(context)?.hideSoftInputFromWindow(target.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun inputMethodManager(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
