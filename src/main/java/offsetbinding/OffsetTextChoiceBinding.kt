package offsetbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R

/** Typed references to the views of R.layout.offset_text_choice: the choice's text and its tick box. */
class OffsetTextChoiceBinding private constructor(
    val root: LinearLayout,
    val choiceText: TextView,
    val checkBox: CheckBox
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): OffsetTextChoiceBinding {
            val choiceText = rootView.findViewById<TextView>(R.id.choiceText)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.choiceText))
            val checkBox = rootView.findViewById<CheckBox>(R.id.checkBox)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.checkBox))
            return OffsetTextChoiceBinding(rootView as LinearLayout, choiceText, checkBox)
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OffsetTextChoiceBinding {
            val root = inflater.inflate(R.layout.offset_text_choice, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
