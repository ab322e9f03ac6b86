/*
 * Holds a toggle row's state and flags and builds a ToggleInformationViewHolder to show it.
 */
package au.com.valrevan.payment.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.ui.transaction.view.holder.ToggleInformationViewHolder
import au.com.valrevan.view.item.ToggleInformationItem

/**
 * showInfo has a default but required parameters follow it, so callers that omit it must name the
 * later arguments.
 */
class CategorisationApplyAllToggleItem constructor(
    key: Int,
    isOn: Boolean,
    val showInfo: Boolean = true,
    val isEnabled: Boolean,
    val isTaggingEnabled : Boolean)
    : ToggleInformationItem<ToggleInformationViewHolder>(key, isOn) {

            override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) : ToggleInformationViewHolder {
                return ToggleInformationViewHolder(layoutInflater, parent)
            }

}
