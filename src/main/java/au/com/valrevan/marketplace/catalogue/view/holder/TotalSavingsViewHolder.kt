/*
 * Shows the gift card and points savings strings of one item, each in its own section.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.TotalSavingsItem
import app.cashback.view.BaseItemViewHolder
import databinding.ItemTotalSavingsBinding
import res.Layouts

class TotalSavingsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<TotalSavingsItem>(inflater, Layouts.itemTotalSavings, parent) {

    private val binding by lazy { ItemTotalSavingsBinding.bind(itemView) }

    internal fun setContent(savingsItem: TotalSavingsItem, itemAdapterListener: ItemAdapterListener) {
        savingsItem.item.run {
            binding.run {
                // A null or empty string hides its whole section. The text is assigned either way,
                // so a hidden section holds that null or empty value.
                layoutGiftCard.visibility = if (purchaseSavings.isNullOrEmpty()) View.GONE else View.VISIBLE
                layoutRedeemPoint.visibility = if (pointSavings.isNullOrEmpty()) View.GONE else View.VISIBLE
                txtGiftCardBalance.text = purchaseSavings
                txtRedeemPointBalance.text = pointSavings
            }
        }
    }
}
