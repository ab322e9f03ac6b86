package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R
import au.com.valrevan.widget.PayeeFloatingActionButton

/**
 * Typed references to the views of R.layout.scheduled_payment_details_item: the amount and
 * description, the from account (g..s), the to account (l..t) or the payee (k..u), when it is paid
 * (G, v), the payment type (F), the additional details toggle (c, j, e) and the delay hint (p).
 */
class ScheduledPaymentDetailsBinding private constructor(
    val root: LinearLayout,
    val o: TextView,
    val r: TextView,
    val q: TextView,
    val g: ImageView,
    val x: TextView,
    val y: TextView,
    val w: TextView,
    val s: ImageView,
    val l: View,
    val h: ImageView,
    val D: TextView,
    val E: TextView,
    val C: TextView,
    val t: ImageView,
    val k: View,
    val m: PayeeFloatingActionButton,
    val z: TextView,
    val A: TextView,
    val i: TextView,
    val u: ImageView,
    val G: TextView,
    val v: ImageView,
    val F: TextView,
    val c: View,
    val j: View,
    val e: ImageView,
    val p: TextView
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): ScheduledPaymentDetailsBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ScheduledPaymentDetailsBinding(
                rootView as LinearLayout,
                find(R.id.spdAmount),
                find(R.id.spdAmountHint),
                find(R.id.spdDescription),
                find(R.id.spdFromIcon),
                find(R.id.spdFromName),
                find(R.id.spdFromNumber),
                find(R.id.spdFromBalance),
                find(R.id.spdFromChevron),
                find(R.id.spdToAccount),
                find(R.id.spdToIcon),
                find(R.id.spdToName),
                find(R.id.spdToNumber),
                find(R.id.spdToBalance),
                find(R.id.spdToChevron),
                find(R.id.spdPayee),
                find(R.id.spdPayeeAvatar),
                find(R.id.spdPayeeName),
                find(R.id.spdPayeeDescription),
                find(R.id.spdPayeeNpp),
                find(R.id.spdPayeeChevron),
                find(R.id.spdWhen),
                find(R.id.spdWhenChevron),
                find(R.id.spdPaymentType),
                find(R.id.spdAdditionalInfo),
                find(R.id.spdAdditionalInfoToggle),
                find(R.id.spdAdditionalInfoIcon),
                find(R.id.spdDelayHint)
            )
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScheduledPaymentDetailsBinding {
            val root = inflater.inflate(R.layout.scheduled_payment_details_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
