/*
 * Inflates the foreign currency layout and shows the item's currency string, unchanged, in its
 * title text. Each bind overwrites the text, so a reused holder shows no stale value.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.TitleBinding

class ForeignCurrencyViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ForeignCurrencyItem>(inflater, LayoutIds.item_foreign_currency, parent) {

    private val binding = TitleBinding.bind(itemView)

    fun setContent(itemData: ForeignCurrencyItem.ItemData) {
        binding.titleText.text = itemData.foreignCurrency
    }
}
