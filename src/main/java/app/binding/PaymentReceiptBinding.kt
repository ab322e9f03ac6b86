/*
 * Binds the payment receipt row's 24 views by id. inflate builds the row unattached, adds it to
 * parent when asked, then passes it to bind, which builds an instance only after all 24 lookups
 * succeed.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.R

/** Typed references to the views of R.layout.payment_receipt_item: the receipt's texts, its logos and the live chat and action buttons. */
class PaymentReceiptBinding private constructor(
    val root: View,
    val amount: TextView,
    val liveChat: View,
    val txtDescription: TextView,
    val layoutLongDescription: View,
    val descriptionTextView: TextView,
    val callUsIcon: ImageView,
    val cardPaymentAlert: View,
    val txtFrom: TextView,
    val txtTo: TextView,
    val txtEft: TextView,
    val txtWhen: TextView,
    val txtDelayedTime: TextView,
    val txtEndToEndId: TextView,
    val txtPaymentType: TextView,
    val txtReceiptNumber: TextView,
    val cardInstallAuthenticator: View,
    val primaryAction: View,
    val secondaryAction: View,
    val layoutLiveChat: View,
    val txtLiveChatOn: TextView,
    val layoutLiveChatOff: View,
    val txtLiveChatOff: TextView,
    val imgPayId: ImageView,
    val txtDelayHint: TextView
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): PaymentReceiptBinding {
            // T comes from the constructor slot each call fills: find(R.id.amount) yields a
            // TextView and find(R.id.callUsIcon) an ImageView; a view of another type throws
            // ClassCastException.
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Lookups are positional. Swapping two of the same type, such as txtFrom and txtTo,
            // still compiles but binds each field to the other's view.
            return PaymentReceiptBinding(
                rootView,
                find(R.id.amount),
                find(R.id.liveChat),
                find(R.id.txtDescription),
                find(R.id.layoutLongDescription),
                find(R.id.descriptionTextView),
                find(R.id.callUsIcon),
                find(R.id.cardPaymentAlert),
                find(R.id.txtFrom),
                find(R.id.txtTo),
                find(R.id.txtEft),
                find(R.id.txtWhen),
                find(R.id.txtDelayedTime),
                find(R.id.txtEndToEndId),
                find(R.id.txtPaymentType),
                find(R.id.txtReceiptNumber),
                find(R.id.cardInstallAuthenticator),
                find(R.id.primaryAction),
                find(R.id.secondaryAction),
                find(R.id.layoutLiveChat),
                find(R.id.txtLiveChatOn),
                find(R.id.layoutLiveChatOff),
                find(R.id.txtLiveChatOff),
                find(R.id.imgPayId),
                find(R.id.txtDelayHint)
            )
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentReceiptBinding {
            // Inflating unattached makes inflate return the row itself rather than parent.
            val root = inflater.inflate(R.layout.payment_receipt_item, parent, false)
            // If parent is null and attachToParent is true, nothing is added and no error is
            // raised.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
