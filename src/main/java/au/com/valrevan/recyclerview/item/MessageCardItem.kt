/*
 * A message card whose payload is a tag, with the text and a StatusStyleSet held as fields; the
 * holder gets the whole item and the adapter listener on bind.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.MessageCardViewHolder

/**
 * Open so fixed variants can preset the message and style; the default style is Info.
 */
@Keep
open class MessageCardItem(tag: String = "MessageCardItem",
                           val message: String,
                           val styleSet: StatusStyleSet = StatusStyleSet.Info()
) : BaseItem<String, MessageCardViewHolder>(tag) {

    /**
     * Runtime class name plus tag; message and style stay out of the id but are part of equals.
     */
    override fun getId(): Long
        = (javaClass.simpleName + item).hashCode().toLong()

    override fun onBindViewHolder(holder: MessageCardViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MessageCardViewHolder {
        return MessageCardViewHolder(layoutInflater, parent)
    }

    /**
     * Style equality rests on StatusStyleSet comparing its resource ids.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageCardItem) return false
        if (!super.equals(other)) return false

        if (message != other.message) return false
        if (styleSet != other.styleSet) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + styleSet.hashCode()
        return result
    }

}
