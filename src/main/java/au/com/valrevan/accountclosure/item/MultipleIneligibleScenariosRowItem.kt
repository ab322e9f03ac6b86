/*
 * Builds a MultipleIneligibleScenarios value from an optional display account, an optional account
 * and a button-visibility flag, and shows it through a MultipleIneligibleScenariosRowViewHolder.
 * Binding passes that value along with the adapter listener, so the holder can reach the listener.
 */
package au.com.valrevan.accountclosure.item

import directdebit.MultipleIneligibleScenarios

import app.accountclosure.DirectDebitDisplayAccount

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.accountclosure.viewholder.MultipleIneligibleScenariosRowViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account

/**
 * Either account argument may be null. Both are passed unchanged into MultipleIneligibleScenarios
 * once, when the item is constructed.
 */
class MultipleIneligibleScenariosRowItem(directDebitDisplayAccount: DirectDebitDisplayAccount?,
                                         account: Account?,
                                         isBtnVisible: Boolean) :
    BaseItem<MultipleIneligibleScenarios, MultipleIneligibleScenariosRowViewHolder>(
        MultipleIneligibleScenarios(directDebitDisplayAccount, account, isBtnVisible)
    ) {
    override fun onBindViewHolder(holder: MultipleIneligibleScenariosRowViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MultipleIneligibleScenariosRowViewHolder {
        return MultipleIneligibleScenariosRowViewHolder(layoutInflater, parent)
    }

}
