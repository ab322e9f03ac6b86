/*
 * Wraps a string as a list item with a tag, gravity and divider flag. The adapter creates a
 * TextViewHolder for it and binds it by handing the whole item to the holder, which reads the text
 * and display options itself.
 */
package au.com.valrevan.budget.view.item

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.budget.view.holder.TextViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

open class TextItem(
    item: String,
    val tag: String = "TextItem",
    val gravity: Int = Gravity.CENTER_HORIZONTAL,
    val showDivider: Boolean = false
) : BaseItem<String, TextViewHolder>(item) {

    /**
     * Mixes the tag into the text's hash, so the same text under different tags usually gets
     * different ids; for example, "abc" hashes to 96354, and the id is the hash of "96354
     * TextItem".
     */
    override fun getId(): Long
        = "${item.hashCode()} $tag".hashCode().toLong()

    override fun onBindViewHolder(holder: TextViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TextViewHolder =
        TextViewHolder(layoutInflater, parent)

    /**
     * Adds tag, gravity and divider checks on top of whatever BaseItem.equals compares.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextItem) return false
        if (!super.equals(other)) return false

        if (tag != other.tag) return false
        if (gravity != other.gravity) return false
        if (showDivider != other.showDivider) return false

        return true
    }

    /**
     * Folds in the same three fields that equals checks, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + gravity
        result = 31 * result + showDivider.hashCode()
        return result
    }
}
