/*
 * Represents an announcement as a dashboard widget row. On bind it passes the announcement and the
 * adapter listener to an inflated announcement holder.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.holder.AnnouncementViewHolder
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

class AnnouncementItem(announcement: AnnouncementDto, widget: WidgetDto) :
    WidgetItem<AnnouncementDto, AnnouncementViewHolder>(announcement, widget) {

    /**
     * The id is the announcement id's Int hash widened to Long. When the announcement id is null,
     * every such row falls back to the shared constant ID.
     */
    override fun getId(): Long {
        return item.id?.hashCode()?.toLong() ?: ID
    }

    companion object {
        const val ID = 89345938475
    }

    override fun onBindViewHolder(holder: AnnouncementViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AnnouncementViewHolder =
        AnnouncementViewHolder(layoutInflater, parent)
}
