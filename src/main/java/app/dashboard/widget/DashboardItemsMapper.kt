/*
 * Declares how a Dashboard payload becomes RecyclerView items, either directly or through a
 * reusable mapping function, and how tooltip views are built.
 */
package app.dashboard.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.Dashboard
import au.com.valrevan.onboarding.model.tooltip.TooltipItem

interface DashboardItemsMapper {
    /**
     * Options are fixed when this is called, and the returned function applies them to each later
     * payload.
     */
    fun mapToDashboardItemArray(
        forInsights: Boolean = false,
        hiddenAccountResourceIds: Set<String> = emptySet(),
        hiddenCardResourceIds: Set<String> = emptySet()
    ): (payload: Dashboard) -> ArrayList<BaseItem<*, *>>

    fun createListItems(
        dashboard: Dashboard,
        forInsights: Boolean = false,
        hiddenAccountResourceIds: Set<String> = emptySet(),
        hiddenCardResourceIds: Set<String> = emptySet()
    ): ArrayList<BaseItem<*, *>>

    fun createTooltipView(viewholder: RecyclerView.ViewHolder, item: TooltipItem) : View
}
