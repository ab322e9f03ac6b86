/*
 * Describes one list row with an explanatory text, a button, an optional hint and optional
 * dividers, packing these settings into a serializable ItemData held by the base item. When bound,
 * the row hands that data and the adapter listener to ApplyAllButtonViewHolder, which it creates
 * on demand.
 */
package au.com.valrevan.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.transaction.view.holder.ApplyAllButtonViewHolder
import java.io.Serializable

/**
 * isTaggingEnabled has no default, so every caller must supply it; the class is open for
 * subclassing.
 */
open class ApplyAllButtonItem(val textRes: Int, val buttonRes: Int, val hintText: String? = null, val isButtonEnabled: Boolean = true, val showTopDivider: Boolean = false, val showButtonDivider: Boolean = false, val isTaggingEnabled: Boolean) : BaseItem<ApplyAllButtonItem.ItemData, ApplyAllButtonViewHolder>(
    ItemData(textRes, buttonRes, hintText, isButtonEnabled, showTopDivider, showButtonDivider, isTaggingEnabled)) {
    data class ItemData(val textRes: Int, val buttonRes: Int, val hintText: String?, val isButtonEnabled: Boolean, val showTopDivider: Boolean, val showButtonDivider: Boolean, val isTaggingEnabled: Boolean) : Serializable

    override fun onBindViewHolder(holder: ApplyAllButtonViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ApplyAllButtonViewHolder {
        return ApplyAllButtonViewHolder(layoutInflater, parent)
    }
}
