/*
 * Carries the display values of one confirmation row and binds them through
 * OfferConfirmationViewHolder. The list id is taken directly from Data.id, so ids must be unique
 * among the rows shown together.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferConfirmationViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable
import theme.ColorRes

class OfferConfirmationItem(data: OfferConfirmationItem.Data) : BaseItem<OfferConfirmationItem.Data, OfferConfirmationViewHolder>(data) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OfferConfirmationViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: OfferConfirmationViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun getId(): Long = item.id.toLong()

    /**
     * Only id, title, value1 and canEdit must be given; the icon and the second and third values
     * default to null, and colour defaults to the theme's default colour.
     */
    data class Data(
        val id: Int,
        val title: String,
        val value1: String,
        val iconId: Int? = null,
        val canEdit: Boolean,
        val value2: String? = null,
        val value3: String? = null,
        val color: Int? = ColorRes.defaultColor
    ) : Serializable

}
