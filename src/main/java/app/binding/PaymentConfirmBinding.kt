/*
 * Binds the payment review screen's views by id in one pass. inflate builds the view unattached,
 * adds it to parent when asked, then hands it to bind, which fails on the first missing view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.R
import mqui.customview.MqStickyButton

/** Typed references to the views of R.layout.payment_confirm: the review's title, list, back and chat buttons and pay button. */
class PaymentConfirmBinding private constructor(
    val root: View,
    val title: TextView,
    val backButton: View,
    val chatButton: View,
    val recyclerView: RecyclerView,
    val payStickyButton: MqStickyButton
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): PaymentConfirmBinding {
            // T is inferred from the constructor slot the call fills, so find(R.id.title) returns
            // a TextView; a view of another type there throws ClassCastException.
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional and must stay in the constructor's order.
            return PaymentConfirmBinding(
                rootView,
                find(R.id.title),
                find(R.id.backButton),
                find(R.id.chatButton),
                find(R.id.recyclerView),
                find(R.id.payStickyButton)
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentConfirmBinding {
            val root = inflater.inflate(R.layout.payment_confirm, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
