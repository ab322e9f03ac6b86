/*
 * Wraps the success layout's root and its ComposeView. Both inflate overloads inflate without
 * attaching and hand the root to bind, which looks the compose view up before casting the root.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import au.com.valrevan.R

/** Typed references to the views of R.layout.offer_open_txn_success: the compose view that draws the success screen. */
class OfferOpenTxnSuccessBinding private constructor(
    val root: FrameLayout,
    val composeView: ComposeView
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): OfferOpenTxnSuccessBinding {
            // Because the lookup comes before the cast, a missing composeView throws
            // NullPointerException even when the root is not a FrameLayout.
            val composeView = rootView.findViewById<ComposeView>(R.id.composeView)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.composeView))
            return OfferOpenTxnSuccessBinding(rootView as FrameLayout, composeView)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): OfferOpenTxnSuccessBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfferOpenTxnSuccessBinding {
            val root = inflater.inflate(R.layout.offer_open_txn_success, parent, false)
            // parent?. makes a null parent skip the add instead of throwing, which leaves the root
            // detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
