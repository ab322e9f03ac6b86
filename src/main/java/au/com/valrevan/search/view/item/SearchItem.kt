/*
 * The search field row. Its state sits in a serializable ItemData that the view holder and its
 * text watcher update in place. The row's identity comes from the tag alone, so the row keeps its
 * id while the header text changes.
 */
package au.com.valrevan.search.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.search.view.holder.SearchViewHolder
import java.io.Serializable

class SearchItem(
    header: String,
    tag: String = DEFAULT_TAG,
    topMargin: Int? = null,
    bottomMargin: Int? = null,
    hint: String?

) : BaseItem<SearchItem.ItemData, SearchViewHolder>(ItemData(header, tag, topMargin, bottomMargin, hint)) {

    companion object {
        const val DEFAULT_TAG = "default"
    }

    /**
     * The change payload is this item's own data object, not anything taken from newItem.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = item

    /**
     * With the default tag this is the hash of "SearchItemdefault", so two SearchItems with the
     * same tag share an id.
     */
    override fun getId(): Long
        = (SearchItem::class.java.simpleName + item.tag).hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SearchViewHolder {
        return SearchViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    /**
     * header is a var because SearchTextWatcher writes typed text into it. Being a data class, its
     * equality includes header.
     */
    data class ItemData(
        var header: String,
        val tag: String,
        val topMargin: Int?,
        val bottomMargin: Int?,
        val hint: String?
    ) : Serializable
}
