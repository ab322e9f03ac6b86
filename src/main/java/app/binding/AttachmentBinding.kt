package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.R

/** Typed references to the views of R.layout.attachment_item: the thumbnail, its name and the remove button. */
class AttachmentBinding private constructor(
    val root: View,
    val img: ImageView,
    val txtAttachmentName: TextView,
    val btnRemove: View
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): AttachmentBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AttachmentBinding(rootView, find(R.id.img), find(R.id.txtAttachmentName), find(R.id.btnRemove))
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AttachmentBinding {
            val root = inflater.inflate(R.layout.attachment_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
