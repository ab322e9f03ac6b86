/*
 * Inflates the associated_card layout and looks up each of its views once, so the code showing a
 * card row can set the card image, ending digits, pill and status icons through these fields
 * instead of repeated lookups; getRoot hands back the inflated root for placing in a list or
 * container.
 */
package cardbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import au.com.valrevan.R
import mqui.customview.MqPill

/** View binding for the associated_card layout: an account's card row, its status icons and pill. */
class AssociatedCardBinding private constructor(
    private val rootView: View,
    @JvmField val cardContainer: FrameLayout,
    @JvmField val cardImage: ImageView,
    @JvmField val cardEndingText: TextView,
    @JvmField val txtPill: MqPill,
    @JvmField val imageCardStatusContainer: View,
    @JvmField val imageCardStatus: ImageView,
    @JvmField val imageCardLocked: ImageView,
    @JvmField val imageCardInactive: ImageView,
    @JvmField val icChevronRight: ImageView,
    @JvmField val unlockingContainer: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AssociatedCardBinding {
            // Passing false still lets a non-null parent supply the layout params for the root,
            // while attaching is left to the next step so the root is added only once.
            val root = inflater.inflate(R.layout.associated_card, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return AssociatedCardBinding(
                root,
                root.findViewById(R.id.cardContainer),
                root.findViewById(R.id.cardImage),
                root.findViewById(R.id.cardEndingText),
                root.findViewById(R.id.txtPill),
                root.findViewById(R.id.imageCardStatusContainer),
                root.findViewById(R.id.imageCardStatus),
                root.findViewById(R.id.imageCardLocked),
                root.findViewById(R.id.imageCardInactive),
                root.findViewById(R.id.icChevronRight),
                root.findViewById(R.id.unlockingContainer),
            )
        }
    }
}
