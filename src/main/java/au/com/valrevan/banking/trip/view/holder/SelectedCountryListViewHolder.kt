/*
 * Shows each selected country as a closable chip inside one list row. Closing a chip removes it
 * from the group, drops that country from the item's list and then notifies a
 * CountryRemovedListener; tapping the row elsewhere passes its adapter position to the listener's
 * onClick.
 */
package au.com.valrevan.banking.trip.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import trip.R
import au.com.valrevan.banking.trip.view.item.SelectedCountryListItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class SelectedCountryListViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SelectedCountryListItem>(inflater, R.layout.item_selected_country_list, parent) {

    private val chipGroup: ChipGroup = itemView.findViewById(R.id.chip_group)

    fun setContent(
        item: SelectedCountryListItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Clears chips from an earlier bind; without this a reused holder would stack chips from
        // the previous list.
        chipGroup.removeAllViews()
        item.list.forEach { extension ->
            val chip =
                LayoutInflater.from(itemView.context).inflate(R.layout.view_country_chip, null) as Chip
            chip.text = extension.displayName
            chip.isClickable = true
            chip.isCheckable = false
            chip.isCloseIconEnabled = true

            chip.setOnCloseIconClickListener {
                chipGroup.removeView(chip)
                // Updating item.list keeps a later rebind from recreating the removed chip; the
                // filter drops every entry equal to this country, duplicates included.
                item.list = item.list.filter { countryPhoneExtension:CountryPhoneExtension -> countryPhoneExtension != extension }
                (itemAdapterListener.get() as? CountryRemovedListener)?.onCountryRemoved(extension)
            }

            chipGroup.addView(chip)
        }

        itemView.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }

    interface CountryRemovedListener {
        fun onCountryRemoved(countryRemoved: CountryPhoneExtension)
    }

}
