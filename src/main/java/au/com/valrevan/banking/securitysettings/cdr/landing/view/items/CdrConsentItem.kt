/*
 * Adapts one consent to a list row: onCreateViewHolder inflates a CdrConsentViewHolder, and
 * onBindViewHolder passes the stored consent to it along with the aggregated-consent flag, the
 * Picasso instance and the click callback. The holder's setContent does all the drawing.
 */
package au.com.valrevan.banking.securitysettings.cdr.landing.view.items

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.squareup.picasso.Picasso

class CdrConsentItem(
    consent: ConsentUiItem,
    private val isAggregatedConsentEnabled: Boolean,
    private val picasso: Picasso,
    private val onClicked: () -> Unit
) : BaseItem<ConsentUiItem, CdrConsentViewHolder>(consent) {

    /**
     * Binding uses only the constructor values, so a reused holder is fully redrawn from this item
     * each time.
     */
    override fun onBindViewHolder(holder: CdrConsentViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, isAggregatedConsentEnabled, picasso, onClicked)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CdrConsentViewHolder {
        return CdrConsentViewHolder(layoutInflater, parent)
    }
}
