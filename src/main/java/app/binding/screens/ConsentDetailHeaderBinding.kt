package app.binding.screens

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import au.com.valrevan.R
import mqui.customview.MqPill

/**
 * Binding for the consent details header (layout consent_detail_header): the provider header
 * (consent_detail_provider_header, included as providerHeader) and the linked-accounts and
 * view-details lines under it.
 */
class ConsentDetailHeaderBinding private constructor(
    val root: View,
    val providerHeader: ProviderHeader,
    val txtCdrLinkedAccounts: TextView,
    val txtCdrSharedDataViewDetails: TextView,
) {
    /** The provider's logo, name, sharing dates, creator line, consent-type pill and divider. */
    class ProviderHeader private constructor(
        val root: View,
        val imgCdrProviderLogo: ImageView,
        val txtCdrProviderName: TextView,
        val txtCdrStatusDate: TextView,
        val txtCdrProviderCreatedBy: TextView,
        val consentTypePill: MqPill,
        val viewCdrProviderDivider: View,
    ) {
        companion object {
            /** Throws when a required view is missing, naming its id. */
            @JvmStatic
            fun bind(view: View): ProviderHeader = ProviderHeader(
                view,
                view.require(R.id.imgCdrProviderLogo),
                view.require(R.id.txtCdrProviderName),
                view.require(R.id.txtCdrStatusDate),
                view.require(R.id.txtCdrProviderCreatedBy),
                view.require(R.id.consentTypePill),
                view.require(R.id.viewCdrProviderDivider),
            )
        }
    }

    companion object {
        /** Throws when a required view is missing, naming its id. */
        @JvmStatic
        fun bind(view: View): ConsentDetailHeaderBinding = ConsentDetailHeaderBinding(
            view,
            ProviderHeader.bind(view.require(R.id.providerHeader)),
            view.require(R.id.txtCdrLinkedAccounts),
            view.require(R.id.txtCdrSharedDataViewDetails),
        )

        private fun <T : View> View.require(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
