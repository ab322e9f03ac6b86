/*
 * Inflates the replace-card layout and holds its root, the two reason views and the unread count,
 * each looked up once by id under the inflated root.
 */
package app.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R

/** Typed references to R.layout.fragment_h28mc_replace_card: the two reasons and the chat's unread count. */
class FragmentReplaceCardBinding private constructor(
    val root: LinearLayout,
    val lostOrStolenOption: TextView,
    val damagedOption: TextView,
    val unreadCount: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReplaceCardBinding {
            // With attachToParent true and a non-null parent, LayoutInflater.inflate returns the
            // parent rather than the layout's own top view, so the cast and the lookups then apply
            // to the parent.
            val root = inflater.inflate(R.layout.fragment_h28mc_replace_card, parent, attachToParent) as LinearLayout
            fun <T : View> v(id: Int): T = root.findViewById(id)
            return FragmentReplaceCardBinding(root, v(R.id.lostOrStolenOption), v(R.id.damagedOption), v(R.id.unreadCount))
        }
    }
}
