package offsetbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import au.com.valrevan.R

/**
 * Typed references to the views of R.layout.offset_selectable_list: the card, the container the
 * list's rows go in, and the mark shown while the card is selected.
 */
class OffsetSelectableListBinding private constructor(
    val root: CardView,
    val card: CardView,
    val linearContainer: LinearLayout,
    val layoutCheckBoxSelected: View
) {
    companion object {
        /** Binds an inflated card; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): OffsetSelectableListBinding {
            fun <T : View> required(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return OffsetSelectableListBinding(
                rootView as CardView,
                required(R.id.card),
                required(R.id.linearContainer),
                required(R.id.layoutCheckBoxSelected)
            )
        }

        /** Inflates the card into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OffsetSelectableListBinding {
            val root = inflater.inflate(R.layout.offset_selectable_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
