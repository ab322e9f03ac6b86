package au.com.valrevan.view

import android.content.Context
import au.com.valrevan.widget.ToastHelper

/**
 * Shows a toast of the given type (icon and colour from ToastHelper), with ToastHelper's default
 * offset and the long duration.
 */
fun Context.showToast(message: String, type: ToastHelper.ToastType) {
    ToastHelper.makeToastByType(this, message, type).show()
}
