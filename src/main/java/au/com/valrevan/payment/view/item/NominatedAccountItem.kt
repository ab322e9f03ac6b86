/*
 * Wraps a NominatedAccount with a private tag as a list row. Binding passes only the account, not
 * the item, plus the listener to NominatedAccountViewHolder.setContent, and the tag is part of the
 * id, equals and hashCode.
 */
package au.com.valrevan.payment.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.NominatedAccountViewHolder
import au.com.valrevan.repository.accounts.model.NominatedAccount

class NominatedAccountItem(private val mTag: String, item: NominatedAccount) : BaseItem<NominatedAccount, NominatedAccountViewHolder>(item) {

    override fun getId(): Long {
        // For example, tag "from" and an account hash of 7 give "NominatedAccountItemfrom7", which
        // is hashed and widened to Long, so the same account under another tag gets a different
        // id.
        return (NominatedAccountItem::class.java.simpleName + mTag + item.hashCode()).hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): NominatedAccountViewHolder {
        return NominatedAccountViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: NominatedAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NominatedAccountItem) return false
        if (!super.equals(other)) return false

        if (mTag != other.mTag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mTag.hashCode()
        return result
    }
}
