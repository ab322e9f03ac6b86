package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.chip.ChipGroup
import au.com.valrevan.R

/** Typed references to the views of R.layout.confirm_additional_details_item: the reference, category, tags and notes rows with their dividers, the flag rows and the attachments header. */
class ConfirmAdditionalDetailsBinding private constructor(
    val root: View,
    val layoutReference: View,
    val divider1: View,
    val txtReference: TextView,
    val layoutCategory: View,
    val txtCategory: TextView,
    val layoutTags: View,
    val divider3: View,
    val chipGroupTags: ChipGroup,
    val layoutNotes: View,
    val txtNotes: TextView,
    val layoutTaxRelated: View,
    val layoutInternalTransfer: View,
    val layoutApplyAll: View,
    val viewAttachmentsHeader: View
) {
    companion object {
        /** Binds an inflated row; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): ConfirmAdditionalDetailsBinding {
            fun <T : View> find(id: Int): T = rootView.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ConfirmAdditionalDetailsBinding(
                rootView,
                find(R.id.layoutReference),
                find(R.id.divider1),
                find(R.id.txtReference),
                find(R.id.layoutCategory),
                find(R.id.txtCategory),
                find(R.id.layoutTags),
                find(R.id.divider3),
                find(R.id.chipGroupTags),
                find(R.id.layoutNotes),
                find(R.id.txtNotes),
                find(R.id.layoutTaxRelated),
                find(R.id.layoutInternalTransfer),
                find(R.id.layoutApplyAll),
                find(R.id.viewAttachmentsHeader)
            )
        }

        /** Inflates the row into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ConfirmAdditionalDetailsBinding {
            val root = inflater.inflate(R.layout.confirm_additional_details_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
