package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R

/**
 * Typed references to the views of R.layout.td_selectable_sap_account_item: the account's texts,
 * the selectable area around them and the inline error below.
 */
class SapAccountBinding private constructor(
    val root: LinearLayout,
    val layoutCheckBoxSelected: LinearLayout,
    val nickName: TextView,
    val accountName: TextView,
    val bsbAccountNumber: TextView,
    val balance: TextView,
    val inlineError: TextView
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): SapAccountBinding {
            fun <T : View> required(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return SapAccountBinding(
                rootView as LinearLayout,
                required(R.id.layoutCheckBoxSelected),
                required(R.id.nickName),
                required(R.id.accountName),
                required(R.id.bsbAccountNumber),
                required(R.id.balance),
                required(R.id.inlineError)
            )
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SapAccountBinding {
            val root = inflater.inflate(R.layout.td_selectable_sap_account_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
