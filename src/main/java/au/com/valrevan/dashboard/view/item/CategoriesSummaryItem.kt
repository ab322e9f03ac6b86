/*
 * Dashboard widget row for the categories summary, built from Stats. It adds mutable hasAnimated
 * and showsMenu flags. It passes itself rather than the stats to the holder, so the holder
 * receives the flags as well as the stats.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.transaction.view.holder.CategoriesSummaryViewHolder
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

class CategoriesSummaryItem(stats: Stats, widget: WidgetDto, var hasAnimated: Boolean = false, var showsMenu: Boolean = true) :
    WidgetItem<Stats, CategoriesSummaryViewHolder>(stats, widget) {

    /**
     * The id is the class-name hash, so every instance shares one id regardless of its stats or
     * widget.
     */
    override fun getId(): Long {
        return this::class.java.simpleName.hashCode().toLong()
    }

    /**
     * Equality first requires WidgetItem's own equality, then a matching showsMenu. hasAnimated is
     * ignored, so animation state never makes two items unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }
        return if (other !is CategoriesSummaryItem) {
            false
        } else showsMenu == other.showsMenu
    }

    /**
     * Combines the base hash with showsMenu using the 31 multiplier, so items that are equal under
     * equals also hash the same.
     */
    override fun hashCode(): Int {
        return super.hashCode() * 31 + showsMenu.hashCode()
    }

    override fun onBindViewHolder(holder: CategoriesSummaryViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CategoriesSummaryViewHolder =
        CategoriesSummaryViewHolder(layoutInflater, parent)
}
