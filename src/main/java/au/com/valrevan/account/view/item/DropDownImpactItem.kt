/*
 * Describes a drop-down field made of a tag, a title, a hint, an option list and an optional
 * current value, all handed to its holder on bind. Construction checks that any given value is one
 * of the options, so a holder can rely on a non-null value appearing in the list. The id hashes
 * the class name plus the tag, while equality covers all five fields. An item whose value changes
 * therefore keeps its id but compares unequal.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.DropDownImpactViewHolder

/**
 * DropDownImpactItem
 *
 * This will generate a dropdown menu in the UI.
 *
 * @param [title] The title of the item.
 * @param [value] The string for the current value of the item.
 * @param [options] The available options to select from.
 */

open class DropDownImpactItem(
        val tag: String,
        val title: String,
        val value: String? = null,
        val hint: String,
        val options: List<String>): BaseItem<String, DropDownImpactViewHolder>(tag) {

    /**
     * A null value passes. A value missing from options throws before the item exists, and the
     * match uses exact equals, so case and spacing count. For example, value "B" with options [a,
     * b] fails.
     */
    init {
        if (value != null && !options.contains(value)) {
            throw IllegalArgumentException("the value does not match any options with $value and list of {${options.joinToString { "|$it|" }}}")
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) = DropDownImpactViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: DropDownImpactViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun getId(): Long {
        return (this.javaClass.simpleName + tag).hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is DropDownImpactItem -> return false
            !super.equals(other) -> return false

            else -> return this.tag == other.tag
                    && this.title == other.title
                    && this.value == other.value
                    && this.hint == other.hint
                    && this.options == other.options
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + hint.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }
}
