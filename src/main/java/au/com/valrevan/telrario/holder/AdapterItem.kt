/*
 * Contract for a list entry that reports its view type, creates its own RecyclerView.ViewHolder
 * type, and binds itself to that holder with an ItemAdapterListener.
 */
package au.com.valrevan.telrario.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener

@Keep
interface AdapterItem<ViewHolder : RecyclerView.ViewHolder> {
    fun getItemType(): Int

    fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewHolder
    fun onBindViewHolder(holder: ViewHolder, itemAdapterListener: ItemAdapterListener)
}
