/*
 * Shows a result row with a title and a status icon. The icon is chosen by whether the item's
 * result succeeded.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.transaction.view.item.ValteLorResultItem
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.TypeEightIds
import app.resources5.ViewIds

class ValteLorResultViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ValteLorResultItem>(inflater, LayoutIds.valteLorResult, parent) {

    /**
     * Both views are found lazily on first use and cached, so findViewById runs once per holder
     * rather than once per bind.
     */
    private val imageViewStatus by lazy {
        itemView.findViewById<ImageView>(ViewIds.imageViewStatus)
    }

    val textTitle by lazy {
        itemView.findViewById<TextView>(ViewIds.textTitle)
    }

    fun setItem(item: ValteLorResultItem) {
        textTitle.text = item.info.title
        // isSuccessFull true selects typeEightId40; false selects statusFailedIcon.
        val successTypeIcon = if (item.info.isSuccessFull) {
            TypeEightIds.typeEightId40
        } else {
            TypeEightIds.statusFailedIcon
        }
        imageViewStatus.setImageResource(successTypeIcon)
    }
}
