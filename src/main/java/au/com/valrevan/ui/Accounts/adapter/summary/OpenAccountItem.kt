/*
 * Row offering to open an account. Every instance is built with the same fixed key, and binding
 * hands the holder only the adapter listener because the item holds no data of its own.
 */
package au.com.valrevan.ui.Accounts.adapter.summary

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.holder.OpenAccountViewHolder

class OpenAccountItem : BaseItem<String, OpenAccountViewHolder>(TAG) {

    override fun onBindViewHolder(holder: OpenAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): OpenAccountViewHolder {
        return OpenAccountViewHolder(layoutInflater, parent)
    }

    companion object {
        private val TAG = "OpenAccountitem"
    }
}
