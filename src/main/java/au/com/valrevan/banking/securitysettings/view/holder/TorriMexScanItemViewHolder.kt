/*
 * Binds a scan result row through a generated view binding. setContent writes the date and
 * description text and either sets the icon or clears it.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.securitysettings.view.item.TorriMexScanItem
import app.cashback.view.BaseItemViewHolder
import app.binding.screens.TorriMexScanBinding
import securitysettings.R

class TorriMexScanItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<TorriMexScanItem>(
    inflater,
    R.layout.item_mac_guard_scan,
    parent
) {
    /**
     * Created from itemView on first access and then reused for every later bind.
     */
    val binding: TorriMexScanBinding by lazy {
        TorriMexScanBinding.bind(itemView)
    }

    fun setContent(item: TorriMexScanItem) {
        binding.dateText.text = item.date
        binding.descriptionText.text = item.description
        // A null iconResId clears the image view, so it shows no icon.
        item.iconResId?.let {
            binding.icon.setImageResource(it)
        } ?: binding.icon.setImageDrawable(null)
    }
}
