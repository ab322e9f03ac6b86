/*
 * Fills a success row: the title is a string resource with the item's name inserted into it, and
 * the body is the item's details text.
 */
package au.com.valrevan.mfa.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.item.CmaJointSuccessItem

internal class CmaJointSuccessViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
) : BaseItemViewHolder<CmaJointSuccessItem>(
        inflater,
        LayoutIds.cmaJointSuccess,
        parent,
    ) {

    /**
     * Because of the lazy delegate, findViewById runs only on the first bind of this holder, and
     * the found view is reused when the holder is recycled and rebound.
     */
    private val title: TextView by lazy { itemView.findViewById(ViewIds.title) }

    private val details: TextView by lazy { itemView.findViewById(ViewIds.details) }

    internal fun setContent(data: CmaJointSuccessItem, itemAdapterListener: ItemAdapterListener) {
        data.item.let { content ->
            title.text = itemView.context.getString(StringIds.cmaJointSuccessTitle, content.name)
            details.text = content.details
        }
    }
}
