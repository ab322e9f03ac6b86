/*
 * Has the same shape as EditImpactItem but binds the text-input holder: a mutable text and hint, a
 * fixed base key, an id from the class name plus the hint, and equality over text and hint.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.EditTextInputImpactViewHolder

/**
 * Edit Text Input Impact item.
 */
open class EditTextInputImpactItem(var text: String? = null, var hint: String): BaseItem<String, EditTextInputImpactViewHolder>("EditTextInputImpactItem") {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EditTextInputImpactViewHolder {
        return EditTextInputImpactViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: EditTextInputImpactViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Two rows with the same hint collide on id; for example, both with hint "Amount" hash
     * "EditTextInputImpactItemAmount". Text does not feed the id, so typing leaves it unchanged.
     */
    override fun getId(): Long {
        return (this.javaClass.simpleName + hint).hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is EditTextInputImpactItem -> return false
            !super.equals(other) -> return false

            else -> return this.text == other.text
                    && this.hint == other.hint
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null text adds 0, consistent with equals treating two null texts as equal.
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + hint.hashCode()
        return result
    }
}
