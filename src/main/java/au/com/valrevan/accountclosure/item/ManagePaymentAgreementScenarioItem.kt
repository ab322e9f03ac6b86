/*
 * Renders an AgreementItem as Compose content inside a recycler row. Each bind puts a
 * ManagePaymentAgreementItem, wrapped in Scaffold, into the ComposeViewHolder, and a manage click
 * is routed back through the adapter listener.
 */
package au.com.valrevan.accountclosure.item

import app.ui.theme.Scaffold

import directdebit.AgreementCallback

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import au.com.valrevan.banking.payto.ui.AgreementItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder

import payto.ui.ManagePaymentAgreementItem

class ManagePaymentAgreementScenarioItem(agreementItem: AgreementItem): BaseItem<AgreementItem,
        ComposeViewHolder>(agreementItem) {

    override fun onBindViewHolder(holder: ComposeViewHolder,
                                  itemAdapterListener: ItemAdapterListener) {
        // Content is set on every bind, so a recycled holder shows this item and not the one it
        // held before.
        holder.composeView.setContent {
            Scaffold {
                // A click is forwarded only when the id is non-null and the listener from
                // itemAdapterListener.get() is an AgreementCallback. Otherwise nothing happens.
                ManagePaymentAgreementItem(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(top = 2.dp, bottom = 6.dp),
                    item, onClickManage = {agreementItemId ->
                        val listener: OnItemClickDashboardItem? = itemAdapterListener.get()
                        agreementItemId?.let { (listener as? AgreementCallback)?.onAgreementSelected(it) }
                    })
            }
        }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): ComposeViewHolder {
        // The inflater goes unused because the holder is built from the parent alone.
        return ComposeViewHolder(parent)
    }

}
