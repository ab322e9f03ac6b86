package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R
import mqui.customview.MqButton

/**
 * Typed references to the views of R.layout.payee_delete_confirmation_bottom_sheet: the sheet's
 * title, its scheduled-payment note and its delete and cancel buttons.
 */
class PayeeDeleteConfirmationBottomSheetBinding private constructor(
    val root: LinearLayout,
    val sheetTitle: TextView,
    val sheetScheduledPayment: TextView,
    val delete: MqButton,
    val cancel: MqButton
) {
    companion object {
        /** Binds an inflated sheet; a view missing from it fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): PayeeDeleteConfirmationBottomSheetBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return PayeeDeleteConfirmationBottomSheetBinding(
                rootView as LinearLayout,
                find(R.id.sheetTitle),
                find(R.id.sheetScheduledPayment),
                find(R.id.delete),
                find(R.id.cancel)
            )
        }
    }
}
