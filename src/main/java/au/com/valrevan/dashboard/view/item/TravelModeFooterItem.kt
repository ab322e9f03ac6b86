/*
 * Builds a single travel mode footer row whose content is a list of strings; binding passes the
 * whole item to the holder, which reads the footer list from it.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.TravelModeFooterViewHolder

/**
 * Every instance gives the same TAG to the base class, so two footers differ only through the
 * footer list compared in equals.
 */
class TravelModeFooterItem(val footer: List<String>) : BaseItem<String, TravelModeFooterViewHolder>(TAG) {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TravelModeFooterViewHolder {
        return TravelModeFooterViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: TravelModeFooterViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    /**
     * Constant for every instance, so each footer reports the same id.
     */
    override fun getId(): Long {
        return FOOTER_ID
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TravelModeFooterItem) return false
        if (!super.equals(other)) return false

        if (footer != other.footer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + footer.hashCode()
        return result
    }

    companion object {
        private const val TAG: String = "TravelModeFooterItem"
        private const val FOOTER_ID = 5309485034985093485L
    }
}
