package offsetbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import au.com.valrevan.R

/** Typed references to the views of R.layout.offset_choice_button: the card and the choice's text. */
class OffsetChoiceButtonBinding private constructor(
    val root: CardView,
    val choiceText: TextView
) {
    companion object {
        /** Binds an inflated button; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): OffsetChoiceButtonBinding {
            val choiceText = rootView.findViewById<TextView>(R.id.choiceText)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.choiceText))
            return OffsetChoiceButtonBinding(rootView as CardView, choiceText)
        }

        /** Inflates the button into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OffsetChoiceButtonBinding {
            val root = inflater.inflate(R.layout.offset_choice_button, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
