/*
 * Fills the footer layout for one consent: key dates, sharing period, status, policy link and two
 * additional-information lines. setContent does all the binding and takes the policy-link handler
 * as a lambda; setContentV2 reuses it and only swaps in a handler that forwards to the adapter's
 * listener. Most views are shown or hidden by whether the consent type is CDR or by the isV2 flag.
 */
package au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items

import app.binding.screens.CdrSharedFooterBinding
import app.cashback.view.BaseItemViewHolder
import app.res.values.StringResources
import resources.LayoutIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.valrevan.service.api.consents.model.ConsentStatus
import com.valrevan.service.api.consents.model.ConsentType
import dashboard.DashboardItemClickAdapter

class CdrSharedFooterViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<CdrSharedFooterItem>(
    inflater,
    LayoutIds.itemCdrSharedFooter,
    parent
) {
    /**
     * View binding over the inflated itemView, created once per holder and reused on every rebind.
     */
    private val binding = CdrSharedFooterBinding.bind(itemView)

    /**
     * Every view touched here is set on each call, so a recycled holder does not keep a previous
     * consent's values.
     */
    internal fun setContent(data: CdrSharedFooterItem.ItemData, onPolicyLinkClicked: (String) -> Unit) {
        binding.run {
            // Key dates are shown only for CDR consents, though the date and period texts below
            // are filled for every type.
            layoutKeyDates.isVisible = data.consent.consentType == ConsentType.CDR
            startDateValue.text = data.consent.startDateForDisplay
            endDateValue.text = data.consent.endDateForDisplay
            sharingPeriodValue.text = data.consent.dataSharingPeriod
            // Any status other than the three listed falls back to the active label.
            statusValue.text = when (data.consent.contentStatus) {
                ConsentStatus.ACTIVE -> itemView.context.getString(StringResources.consentStatusActive)
                ConsentStatus.REVOKED -> itemView.context.getString(StringResources.consentStatusRevoked)
                ConsentStatus.EXPIRED -> itemView.context.getString(StringResources.consentStatusExpired)
                else -> itemView.context.getString(StringResources.consentStatusActive)
            }
            policyLink.isVisible = data.consent.consentType == ConsentType.CDR
            policyLinkText.text = itemView.context.getString(StringResources.cdrPolicyLinkText)
            // The URL string is read from resources at click time and passed to whichever handler
            // the caller supplied.
            policyLink.setOnClickListener {
                onPolicyLinkClicked.invoke(itemView.context.getString(StringResources.cdrPolicyUrl))
            }
            keyAdditionalInformationDescription1.isVisible = data.isV2
            keyAdditionalInformationDescription2.isVisible = data.isV2
            // The extra bottom space appears only in the older layout, where the first description
            // line is hidden.
            bottomSpace.isVisible = data.isV2.not()

            // A null, empty or whitespace-only name falls back to the default consent name string,
            // e.g. a name of "  " shows the default.
            val additionalInformationName =
                when {
                    data.consent.name.isNullOrBlank() -> {
                        itemView.context.getString(StringResources.consentDefaultName)
                    }
                    else -> {
                        data.consent.name
                    }
                }

            // CDR consents use a format taking both the name and the enum's name ("CDR"); every
            // other type uses a format taking only the name.
            keyAdditionalInformationDescription1.text = if (data.consent.consentType == ConsentType.CDR) {
                itemView.context.getString(
                    StringResources.keyAdditionalInformationCdr,
                    additionalInformationName,
                    data.consent.consentType.name
                )
            } else {
                itemView.context.getString(StringResources.keyAdditionalInformationOther, additionalInformationName)
            }
            // The type line is shown only for CDR, so its text, though always set, is visible only
            // when it names CDR.
            keyAdditionalInformationDescription2.isVisible = data.consent.consentType == ConsentType.CDR
            keyAdditionalInformationDescription2.text = itemView.context.getString(
                StringResources.keyAdditionalInformationType,
                data.consent.consentType.name
            )
        }
    }

    /**
     * Same binding as setContent; only the policy-link handler differs, looking up the adapter's
     * listener at click time rather than at bind time.
     */
    fun setContentV2(data: CdrSharedFooterItem.ItemData, itemListAdapter: ItemAdapterListener) {

        // Policy link clicks are dispatched to the dashboard click listener, if one is attached
        setContent(data) { link ->

            itemListAdapter.get().let {
                // Any other listener type makes the click do nothing.
                if (it is DashboardItemClickAdapter) {
                    it.onPolicyLinkClicked(link)
                }
            }
        }
    }
}
