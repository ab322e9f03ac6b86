/*
 * Fixed list entry for adding an account; its item is the TAG string, it reports a constant id,
 * and binding only attaches a click listener.
 */
package au.com.valrevan.useraccount.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.useraccount.view.holder.AddNewAccountViewHolder

class AddNewAccountItem : BaseItem<String, AddNewAccountViewHolder>(TAG) {


    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
            AddNewAccountViewHolder(layoutInflater, parent)

    /**
     * Every instance returns the same ID, so all AddNewAccountItem entries share one id.
     */
    override fun getId(): Long {
        return ID
    }

    override fun onBindViewHolder(holder: AddNewAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(itemAdapterListener)
    }

    companion object {
        const val TAG = "AddNewAccountItem"
        const val ID = 49857398475L
    }
}
