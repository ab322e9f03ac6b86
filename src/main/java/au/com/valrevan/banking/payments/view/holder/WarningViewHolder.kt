/*
 * Fills an alert card with a fixed blue information icon, the warning title string, and the item's
 * content as the message. The adapter listener is accepted but not read here, so the card has no
 * tap handling of its own.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.WarningItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.binding.MacAlertCardBinding
import payments.R
import design.R as DesignR
import resources.R as ResourcesR

class WarningViewHolder private constructor(private val binding: MacAlertCardBinding) :
    RecyclerView.ViewHolder(binding.rootView) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
            MacAlertCardBinding.inflate(layoutInflater, parent, false)
    )

    fun setContent(item: WarningItem, itemAdapterListener: ItemAdapterListener) {
        val content = item.item

        with(binding) {
            // The icon is tinted with content_secondary. The header always comes from
            // title_warning, and only the content varies per item.
            rootView.setAlertContentIcon(ResourcesR.drawable.ic_information_blue, DesignR.color.content_secondary)
            rootView.setAlertHeader(itemView.resources.getString(R.string.title_warning))
            rootView.setAlertContent(content)
        }
    }
}
