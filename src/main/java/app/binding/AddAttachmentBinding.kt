package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import au.com.valrevan.R
import mqui.customview.MqButton

/** Typed references to the views of R.layout.item_add_attachment: its one attach button. */
class AddAttachmentBinding private constructor(
    val root: FrameLayout,
    val attachButton: MqButton
) {
    companion object {
        /** Binds an inflated row; a missing button fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): AddAttachmentBinding {
            val attachButton = rootView.findViewById<MqButton>(R.id.attachButton)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.attachButton))
            return AddAttachmentBinding(rootView as FrameLayout, attachButton)
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddAttachmentBinding {
            val root = inflater.inflate(R.layout.item_add_attachment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
