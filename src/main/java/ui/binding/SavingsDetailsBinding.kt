/*
 * Gives typed access to the views of the savings details layout. inflate builds the layout without
 * attaching it, adds it to the parent only on request, then hands the root to bind. bind looks up
 * each view by id and fails at once if any is absent.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import au.com.valrevan.R

/** Typed references to the views of R.layout.savings_details: the new account's card and its continue button. */
class SavingsDetailsBinding private constructor(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val accountNameText: TextView,
    val accountTypeText: TextView,
    val expiryText: TextView,
    val continueButton: View
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): SavingsDetailsBinding {
            // Looks up a view under the root and throws with the missing id's resource name, so a
            // layout lacking any of the five ids fails here rather than later.
            fun <V : View> required(id: Int): V = rootView.findViewById<V>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root itself must be a LinearLayout; any other root makes this cast throw.
            return SavingsDetailsBinding(
                rootView as LinearLayout,
                required(R.id.toolbar),
                required(R.id.accountNameText),
                required(R.id.accountTypeText),
                required(R.id.expiryText),
                required(R.id.continueButton)
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SavingsDetailsBinding {
            // Inflating with attachToParent false returns the layout root itself, which bind
            // needs; attaching is done by hand on the next line.
            val root = inflater.inflate(R.layout.savings_details, parent, false)
            // With a null parent, attachToParent has no effect.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
