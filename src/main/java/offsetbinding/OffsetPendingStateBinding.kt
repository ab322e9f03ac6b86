package offsetbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import au.com.valrevan.R

/**
 * Typed references to the views of R.layout.offset_pending_state: the product name and expiry
 * date, each with the group that shows or hides it.
 */
class OffsetPendingStateBinding private constructor(
    val root: ConstraintLayout,
    val productNameText: TextView,
    val groupProductName: Group,
    val expiryDateText: TextView,
    val groupExpiry: Group
) {
    companion object {
        /** Binds an inflated view; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): OffsetPendingStateBinding {
            fun <T : View> required(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return OffsetPendingStateBinding(
                rootView as ConstraintLayout,
                required(R.id.productNameText),
                required(R.id.groupProductName),
                required(R.id.expiryDateText),
                required(R.id.groupExpiry)
            )
        }

        /** Inflates the view into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OffsetPendingStateBinding {
            val root = inflater.inflate(R.layout.offset_pending_state, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
