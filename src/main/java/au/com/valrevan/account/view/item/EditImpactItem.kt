/*
 * A text-entry row holding a mutable current text and a hint, handed whole to its holder on bind.
 * Every instance passes the same key to the base item. The id hashes the class name plus the hint,
 * while equality and hashing also include the text.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.EditImpactViewHolder

/**
 * Edit Impact item.
 */
open class EditImpactItem(var text: String? = null, var hint: String): BaseItem<String, EditImpactViewHolder>("EditImpactItem") {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EditImpactViewHolder {
        return EditImpactViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: EditImpactViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Text is left out, so edits keep the id stable. Both fields are var, so changing them alters
     * hashCode while the item sits in a hashed collection.
     */
    override fun getId(): Long {
        return (this.javaClass.simpleName + hint).hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is EditImpactItem -> return false
            !super.equals(other) -> return false

            else -> return this.text == other.text
                    && this.hint == other.hint
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + hint.hashCode()
        return result
    }
}
