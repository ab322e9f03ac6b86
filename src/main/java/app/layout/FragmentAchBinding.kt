/*
 * Inflates the ACH layout and looks up its views once, so callers reach the toolbar, the
 * explanation text and the done button through typed fields instead of repeated findViewById
 * calls.
 */
package app.layout

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import au.com.valrevan.R

/** Typed references to R.layout.fragment_ach: its toolbar, the explanation text and the done button. */
class FragmentAchBinding private constructor(
    val root: LinearLayout,
    val toolbar: ToolbarBinding,
    val achHtmlText: TextView,
    val buttonLayout: LinearLayout,
    val doneButton: Button
) {
    /** The included toolbar. */
    class ToolbarBinding(val root: View, val toolbarActionbar: Toolbar)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentAchBinding {
            // Inflated without a parent, so the caller must add root to its container itself.
            val root = inflater.inflate(R.layout.fragment_ach, null, false) as LinearLayout
            // The view type is inferred from the constructor parameter it fills. An id missing
            // from the layout yields null and makes construction throw.
            fun <T : View> v(id: Int): T = root.findViewById(id)
            return FragmentAchBinding(
                root, ToolbarBinding(v(R.id.toolbar), v(R.id.toolbarActionbar)), v(R.id.achHtmlText),
                v(R.id.buttonLayout), v(R.id.doneButton)
            )
        }
    }
}
