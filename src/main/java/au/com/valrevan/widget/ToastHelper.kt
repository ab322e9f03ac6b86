/*
 * Builds and shows custom toasts from an inflated layout, with an icon, a background colour and a
 * bottom offset. buildToast does all the work. The error, info, success and warning helpers only
 * pick an icon and colour pair, makeToastByType maps ToastType to those helpers, and
 * showTypedToast is the shortest entry point. Every path shows the toast at once, so callers get
 * back a toast that is already showing.
 */
package au.com.valrevan.widget

import theme.ColorRes
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import app.observers.ColorResolver
import app.res.ids2.DrawableIds
import app.res.ids2.IconIds
import app.res.ids2.StringIds
import res.ViewIds

object ToastHelper {

    /**
     * Shows the toast before returning it. The yOffset default is read from resources when the
     * caller omits it.
     */
    fun buildToast(
        context: Context,
        message: String,
        @DrawableRes toastBgDrawable: Int,
        @androidx.annotation.ColorRes toastBgColor: Int,
        duration: Int = Toast.LENGTH_LONG,
        yOffset: Int = context.resources.getDimensionPixelOffset(DrawableIds.toast_bottom_offset),
    ): Toast {

        val toastView = LayoutInflater.from(context).inflate(StringIds.layout_toast, null)
        val bgColor = ColorResolver.getColor(context, toastBgColor)

        val rlLayout = toastView.findViewById<View>(ViewIds.toast_container)
        val screenWidth = context.resources.displayMetrics.widthPixels
        val horizontalPadding = context.resources.getDimensionPixelSize(DrawableIds.toast_horizontal_margin) * 2
        // Fixes the container width to the screen width minus twice the horizontal margin; for
        // example, 1080 minus 2 times 32 gives 1016.
        rlLayout.layoutParams.width = screenWidth - horizontalPadding

        toastView.findViewById<TextView>(ViewIds.toast_message).text = message
        // Both message views get the same text.
        toastView.findViewById<TextView>(ViewIds.toast_message_secondary).text = message
        toastView.findViewById<ImageView>(ViewIds.toast_icon).setImageResource(toastBgDrawable)
        toastView.findViewById<View>(ViewIds.toast_background).setBackgroundColor(bgColor)

        val toast = Toast(context)
        toast.duration = duration
        toast.setGravity(Gravity.BOTTOM, 0, yOffset)
        toast.view = toastView
        toast.show()

        // Sent after show so accessibility services focus the new toast content.
        rlLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)

        return toast
    }

    /**
     * Each typed helper pairs a fixed icon with a fixed theme colour and passes it to buildToast.
     */
    fun makeErrorToast(context: Context, message: String, yOffset: Int, duration: Int): Toast {
        return buildToast(context, message, IconIds.ic_toast_error, ColorRes.error, duration, yOffset)
    }

    fun makeInfoToast(context: Context, message: String, yOffset: Int, duration: Int): Toast {
        return buildToast(context, message, IconIds.ic_toast_info, ColorRes.primary, duration, yOffset)
    }

    fun makeSuccessToast(context: Context, message: String, yOffset: Int, duration: Int): Toast {
        return buildToast(context, message, IconIds.ic_toast_success, ColorRes.success, duration, yOffset)
    }

    fun makeWarningToast(context: Context, message: String, yOffset: Int, duration: Int): Toast {
        return buildToast(context, message, IconIds.ic_toast_warning, ColorRes.warning, duration, yOffset)
    }

    fun makeToastByType(
        context: Context,
        message: String,
        type: ToastType,
        yOffset: Int = context.resources.getDimensionPixelOffset(DrawableIds.toast_bottom_offset),
        duration: Int = Toast.LENGTH_LONG,
    ): Toast {

        // Covers every ToastType value, so adding one requires a new branch here.
        return when (type) {
            ToastType.INFO ->
                makeInfoToast(context, message, yOffset, duration)

            ToastType.SUCCESS ->
                makeSuccessToast(context, message, yOffset, duration)

            ToastType.WARNING ->
                makeWarningToast(context, message, yOffset, duration)

            ToastType.ERROR ->
                makeErrorToast(context, message, yOffset, duration)
        }
    }

    fun showTypedToast(
        context: Context,
        message: String,
        type: ToastType = ToastType.SUCCESS,
    ) {
        // On API levels above S_V2 this returns without building or showing any toast.
        val isLegacyOrAtLeast32 = Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2

        if (isLegacyOrAtLeast32) return

        makeToastByType(context, message, type)
    }

    enum class ToastType {
        INFO,
        ERROR,
        SUCCESS,
        WARNING,
    }
}
