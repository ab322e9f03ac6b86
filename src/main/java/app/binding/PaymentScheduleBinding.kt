package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.R
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView

/** Typed references to the views of R.layout.payment_schedule: the schedule card, its hint and its error. */
class PaymentScheduleBinding private constructor(
    val root: View,
    val card: ImpactRowKeyValueView,
    val layoutHint: View,
    val txtHint: TextView,
    val txtErrorWhen: TextView
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): PaymentScheduleBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return PaymentScheduleBinding(
                rootView,
                find(R.id.card),
                find(R.id.layoutHint),
                find(R.id.txtHint),
                find(R.id.txtErrorWhen)
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentScheduleBinding {
            val root = inflater.inflate(R.layout.payment_schedule, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
