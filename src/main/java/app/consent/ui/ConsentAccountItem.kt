/*
 * List item that shows one account linked to a consent. Its flags and both click callbacks are
 * taken at construction and passed unchanged to ConsentAccountViewHolder on every bind, so the
 * holder keeps no state of its own.
 */
package app.consent.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentAccountUiItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class ConsentAccountItem(
    consentAccount: ConsentAccountUiItem,
    private val creatorFlag: Boolean?,
    private val isConsentActive: Boolean,
    private val showDivider: Boolean,
    private val onInfoButtonClick: (Int, Int) -> Unit,
    private val onDisableButtonClicked: () -> Unit
) : BaseItem<ConsentAccountUiItem, ConsentAccountViewHolder>(consentAccount) {

    override fun onBindViewHolder(holder: ConsentAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.bindConsentAccount(
            item,
            creatorFlag,
            isConsentActive,
            showDivider,
            onInfoButtonClick,
            onDisableButtonClicked
        )
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ConsentAccountViewHolder {
        return ConsentAccountViewHolder(layoutInflater, parent)
    }

    /**
     * The Int hash is widened to Long, so two items with equal hashes get the same id.
     */
    override fun getId(): Long {
        return item.hashCode().toLong()
    }
}
