/*
 * Wraps an animation resource id, creating a StatusImageViewHolder that plays it and passing the
 * item to it on bind.
 */
package au.com.valrevan.creditcardaccountclosure.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.creditcardaccountclosure.view.holder.StatusImageViewHolder

class StatusImageItem(
    imageRes: Int
) : BaseItem<Int, StatusImageViewHolder>(imageRes) {

    /**
     * Every instance returns this one constant whatever its image, so comparisons by id treat any
     * two status images as the same row.
     */
    override fun getId(): Long
        = ID

    override fun onBindViewHolder(
        holder: StatusImageViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): StatusImageViewHolder =
        StatusImageViewHolder(
            layoutInflater,
            parent
        )

    companion object {
        private const val ID = 9823749287324L
    }
}
