/*
 * Toggle information row whose onCreateViewHolder builds a plain ToggleInformationViewHolder,
 * while the key and on/off state pass straight to ToggleInformationItem.
 */
package au.com.valrevan.payment.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.ui.transaction.view.holder.ToggleInformationViewHolder
import au.com.valrevan.view.item.ToggleInformationItem

class TaxToggleInformationItem(key: Int, isOn: Boolean) : ToggleInformationItem<ToggleInformationViewHolder>(key, isOn) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ToggleInformationViewHolder {
        return ToggleInformationViewHolder(layoutInflater, parent)
    }
}
