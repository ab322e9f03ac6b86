/*
 * Fills the consent detail header with the provider name, status date, consent-type pill, logo,
 * linked-accounts label and an optional created-by line. bindHeader reads the
 * CdrConsentDetailHeaderV2 held by the item and writes into both the nested provider-header
 * binding and the outer binding. Visibility is set to shown first and hidden afterwards in the
 * error state, so a recycled holder does not carry over the previous item's visibility.
 */
package app.consent.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.screens.ConsentDetailHeaderBinding
import app.cashback.view.BaseItemViewHolder
import app.res.values.DrawableResources
import app.res.values.LayoutResources
import app.res.values.StringResources
import au.com.valrevan.view.setGone
import com.valrevan.service.api.consents.model.ConsentType
import com.squareup.picasso.Picasso
import com.squareup.picasso.c
import com.squareup.picasso.j

class ConsentDetailHeaderViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ConsentDetailHeaderItem>(inflater, LayoutResources.consentDetailHeader, parent) {
    private val binding = ConsentDetailHeaderBinding.bind(itemView)
    fun bindHeader(
        headerItem: ConsentDetailHeaderItem,
        isAggregatedConsentEnabled: Boolean,
        picasso: Picasso,
        onViewDetailsClicked: (() -> Unit)?
    ) {
        with(binding.providerHeader) {
            // The divider is hidden on every bind, whatever the consent.
            binding.providerHeader.viewCdrProviderDivider.setGone()
            val header = headerItem.item
            val consentItem = header.consent
            txtCdrProviderName.text = consentItem.name
            txtCdrStatusDate.text = consentItem.statusDatePeriod
            // The pill is only visible when the aggregated-consent flag is on, but its label is
            // still set either way.
            consentTypePill.isVisible = isAggregatedConsentEnabled
            // CDR consents get the CDR label, and every other ConsentType gets the shared other
            // label.
            consentTypePill.label = (
                if (consentItem.consentType == ConsentType.CDR) {
                    itemView.context.getString(StringResources.cdrConsentTypeLabel)
                } else {
                    itemView.context.getString(StringResources.otherConsentTypeLabel)
                }
            )
            // When logoUri is null, nothing is loaded and the placeholder drawable is set
            // directly.
            consentItem.logoUri?.let { url ->
                picasso.load(url)
                    .j(DrawableResources.providerLogoPlaceholder)
                    .c(DrawableResources.providerLogoPlaceholder)
                    .into(imgCdrProviderLogo)
            } ?: imgCdrProviderLogo.setImageResource(DrawableResources.providerLogoPlaceholder)
            binding.txtCdrLinkedAccounts.text = itemView.context.getText(StringResources.linkedAccountsLabel)
            // revoked or expired CDR consents get their own accounts label
            binding.txtCdrLinkedAccounts.text = itemView.context.getText(
                if (consentItem.isStatusRevokedOrExpired && consentItem.consentType == ConsentType.CDR) {
                    StringResources.revokedConsentAccountsLabel
                } else {
                    StringResources.linkedAccountsLabel
                }
            )
            // The listener is replaced on each bind; with a null callback a tap does nothing.
            binding.txtCdrSharedDataViewDetails.setOnClickListener {
                onViewDetailsClicked?.invoke()
            }

            // Shown only when creatorFlag is exactly false (null and true both hide it) and
            // creatorName is not empty, for example false with a creator name gives the formatted
            // created-by text.
            if (consentItem.creatorFlag == false && consentItem.creatorName.isNotEmpty()) {
                txtCdrProviderCreatedBy.text = itemView.context
                    .getString(StringResources.createdByFormat, consentItem.creatorName)
                txtCdrProviderCreatedBy.isVisible = true
            } else {
                txtCdrProviderCreatedBy.setGone()
            }

            binding.txtCdrLinkedAccounts.isVisible = true
            binding.txtCdrSharedDataViewDetails.isVisible = true
            // Runs last so the error state overrides the visibility set above. Each bind shows
            // these views again before the error state is applied.
            if (header.isError) {
                binding.txtCdrLinkedAccounts.setGone()
                binding.txtCdrSharedDataViewDetails.setGone()
                txtCdrProviderCreatedBy.setGone()
            }
        }
    }
}
