/*
 * List item for the consent detail header; the header model, the aggregated-consent flag, the
 * Picasso instance and the optional details callback all go to ConsentDetailHeaderViewHolder on
 * bind.
 */
package app.consent.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.squareup.picasso.Picasso

class ConsentDetailHeaderItem(
    consentDetailHeader: CdrConsentDetailHeaderV2,
    private val isAggregatedConsentEnabled: Boolean,
    private val picasso: Picasso,
    private val onViewDetailsClicked: (() -> Unit)?
) : BaseItem<CdrConsentDetailHeaderV2, ConsentDetailHeaderViewHolder>(consentDetailHeader) {

    override fun onBindViewHolder(holder: ConsentDetailHeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The item passes itself, and the holder reads the header model from it.
        holder.bindHeader(this, isAggregatedConsentEnabled, picasso, onViewDetailsClicked)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ConsentDetailHeaderViewHolder {
        return ConsentDetailHeaderViewHolder(layoutInflater, parent)
    }

    /**
     * Only the consent is hashed, so toggling isError keeps the same id.
     */
    override fun getId(): Long {
        return item.consent.hashCode().toLong()
    }
}
