/*
 * A full-width error row that also acts as a sticky item: a tag is the base payload, the message
 * text is bound into an ErrorTryAgainViewHolder, and the optional groupName drives both the header
 * id and the text rendered into the sticky header holder. Equality extends the base check with
 * message and groupName.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.ErrorTryAgainViewHolder
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder

open class ErrorFullWidthItem(
    tag: String = "ErrorFullWidthItem",
    val message: String,
    val groupName: String? = null
) : BaseItem<String, ErrorTryAgainViewHolder>(tag), StickyItem {

    override fun onBindViewHolder(holder: ErrorTryAgainViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(message, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ErrorTryAgainViewHolder {
        return ErrorTryAgainViewHolder(layoutInflater, parent)
    }

    /**
     * Items sharing a group name share a header; a null group gives 0L.
     */
    override fun getHeaderId(): Long = groupName?.hashCode()?.toLong() ?: 0L

    /**
     * The cast throws if the adapter hands over any other holder type.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) = with(viewHolder as StickHeaderViewHolder) {
        render(groupName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorFullWidthItem) return false
        if (!super.equals(other)) return false

        if (message != other.message) return false
        if (groupName != other.groupName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (groupName?.hashCode() ?: 0)
        return result
    }

    /**
     * Built from runtime class name plus tag, not message; with defaults this hashes
     * "ErrorFullWidthItemErrorFullWidthItem", so changing only the message keeps the id but breaks
     * equals.
     */
    override fun getId(): Long = (javaClass.simpleName + item).hashCode().toLong()
}
