package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.widget.AmountEditText

/**
 * Typed references to the views of R.layout.scheduled_payment_edit_details_item: the amount (f)
 * with the funds available under it (g), the description (b) in its row (c), the divider (d) and
 * the row that shows when the payment is made (e).
 */
class ScheduledPaymentEditDetailsBinding private constructor(
    val root: LinearLayout,
    val f: AmountEditText,
    val g: TextView,
    val c: View,
    val b: EditText,
    val d: View,
    val e: ImpactRowKeyValueView
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): ScheduledPaymentEditDetailsBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ScheduledPaymentEditDetailsBinding(
                rootView as LinearLayout,
                find(R.id.speAmount),
                find(R.id.speAvailableFunds),
                find(R.id.speDescriptionRow),
                find(R.id.speDescription),
                find(R.id.speDivider),
                find(R.id.speWhen)
            )
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScheduledPaymentEditDetailsBinding {
            val root = inflater.inflate(R.layout.scheduled_payment_edit_details_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
