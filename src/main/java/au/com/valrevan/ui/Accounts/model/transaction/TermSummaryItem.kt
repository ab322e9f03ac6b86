/*
 * Shows a term summary timeline in a Compose-backed list row that is also a sticky item grouped by
 * name. Header id and header rendering both come from groupName. Binding sets Compose content and
 * routes the timeline's call-to-action to a TermSummaryItemListener.
 */
package au.com.valrevan.ui.Accounts.model.transaction

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.RecyclerView
import app.termdeposit.instruction.TermSummaryUiMatrix
import app.termdeposit.instruction.TermSummaryTimelineUi
import app.ui.theme.MqTheme
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import java.io.Serializable

class TermSummaryItem(
    groupName: String,
    matrix: TermSummaryUiMatrix,
) : ComposeItem<TermSummaryItem.ItemData>(ItemData(groupName, matrix)), StickyItem {

    /**
     * As a data class, its toString, which getId uses, includes both fields.
     */
    data class ItemData(val groupName: String = "", val matrix: TermSummaryUiMatrix) : Serializable

    override fun getHeaderId(): Long {
        // Rows with equal group names share a header id.
        return item.groupName.hashCode().toLong()
    }

    override fun getId(): Long {
        // Changes whenever the group name or the matrix's string form changes.
        return (this::class.java.simpleName + item.toString()).hashCode().toLong()
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(item.groupName)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setMqContent {
            val spacing = MqTheme.space.medium
            // Padding on start, top and end only, none at the bottom.
            val modifier = Modifier
                .padding(start = spacing, top = spacing, end = spacing)
            val matrix = item.matrix
            // The tap reaches the listener only when get() returns a non-null
            // TermSummaryItemListener; otherwise it does nothing.
            TermSummaryTimelineUi(
                modifier = modifier,
                data = matrix,
                onCtaClick = {
                    val listener = itemAdapterListener.get()
                    if (listener != null && listener is TermSummaryItemListener) {
                        listener.onManageMaturityInstructionClick(item)
                    }
                },
            )
        }
    }
}
