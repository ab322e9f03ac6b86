/*
 * Toggle information row whose label key and on state are passed to ToggleInformationItem. It
 * creates a ToggleInformationViewHolder for its cells and carries a showInfo flag that defaults to
 * false.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import au.com.valrevan.view.item.ToggleInformationItem

class InternalTransferToggleInformationItem(
    @StringRes key: Int,
    isOn: Boolean,
    val showInfo: Boolean = false
) : ToggleInformationItem<ToggleInformationViewHolder>(key, isOn) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ToggleInformationViewHolder {
        return ToggleInformationViewHolder(layoutInflater, parent)
    }
}
