/*
 * Models a heading row keyed by tag, with a title and a subtitle that defaults to empty. Binding
 * hands only this item to TitleViewHolder, so the listener is not passed on. Equality and hashing
 * add all three strings to the base ones.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.TitleViewHolder

class TitleItem(val tag: String, val title: String, val subTitle: String = "") :
    BaseItem<String, TitleViewHolder>(tag) {

    override fun getId(): Long {
        // The id hashes the three strings joined with no separator: tag "t", title "x" and an
        // empty subtitle give "tx", which hashes to 116*31+120 = 3716.
        return (tag + title + subTitle).hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TitleViewHolder {
        return TitleViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleItem) return false
        if (!super.equals(other)) return false

        if (tag != other.tag) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        return result
    }
}
