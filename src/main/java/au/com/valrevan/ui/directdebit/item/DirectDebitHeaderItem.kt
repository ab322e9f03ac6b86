/*
 * Puts a section title string into the list as its own row, drawn by a
 * DirectDebitHeaderViewHolder.
 */
package au.com.valrevan.ui.directdebit.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.directdebit.viewholder.DirectDebitHeaderViewHolder

class DirectDebitHeaderItem(
    val headerText: String) :
    BaseItem<String, DirectDebitHeaderViewHolder>(headerText) {

    /**
     * Only the header string is bound; this row sets no click handling.
     */
    override fun onBindViewHolder(holder: DirectDebitHeaderViewHolder, itemAdapterListener: ItemAdapterListener) = holder.setContent(headerText)

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) = DirectDebitHeaderViewHolder(layoutInflater, parent)
}
