package app.ntb.view2

import android.view.View
import au.com.valrevan.widget.ErrorStatusView

/** The functions of ErrorStateViews.kt under the class name its callers use. */
object ErrorStateViews {
    @JvmStatic
    fun applyErrorState(show: Boolean, statusView: ErrorStatusView, content: View, retry: (() -> Unit)?) =
        app.ntb.view2.applyErrorState(show, statusView, content, retry)
}
