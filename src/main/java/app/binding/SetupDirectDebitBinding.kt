package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import au.com.valrevan.R
import mqui.customview.MqButton

/**
 * Typed references to the views of R.layout.item_setup_direct_debit: the offer to set up a direct
 * debit and the button that declines it.
 */
class SetupDirectDebitBinding private constructor(
    val root: LinearLayout,
    val setupDirectDebitButton: MqButton,
    val noThanksButton: MqButton
) {
    companion object {
        /** Binds an inflated row; a view missing from it fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): SetupDirectDebitBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return SetupDirectDebitBinding(rootView as LinearLayout, find(R.id.setupDirectDebitButton), find(R.id.noThanksButton))
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SetupDirectDebitBinding {
            val root = inflater.inflate(R.layout.item_setup_direct_debit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
