package app.binding.screens

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import au.com.valrevan.R

/**
 * Binding for the footer row of the CDR shared-data screen (item_cdr_shared_footer): key dates,
 * status, the policy link and the additional-information lines.
 */
class CdrSharedFooterBinding private constructor(
    val root: View,
    val layoutKeyDates: View,
    val startDateValue: TextView,
    val endDateValue: TextView,
    val sharingPeriodValue: TextView,
    val statusValue: TextView,
    val policyLink: View,
    val policyLinkText: TextView,
    val keyAdditionalInformationDescription1: TextView,
    val keyAdditionalInformationDescription2: TextView,
    val bottomSpace: View,
) {
    companion object {
        /** Throws when a required view is missing, naming its id. */
        @JvmStatic
        fun bind(view: View): CdrSharedFooterBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return CdrSharedFooterBinding(
                view,
                find(R.id.layoutKeyDates),
                find(R.id.startDateValue),
                find(R.id.endDateValue),
                find(R.id.sharingPeriodValue),
                find(R.id.statusValue),
                find(R.id.policyLink),
                find(R.id.policyLinkText),
                find(R.id.keyAdditionalInformationDescription1),
                find(R.id.keyAdditionalInformationDescription2),
                find(R.id.bottomSpace),
            )
        }
    }
}
