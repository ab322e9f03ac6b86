/*
 * Base for the section header rows in the accounts summary, keyed by their title and carrying an
 * options flag that takes part in equality. Binding passes the item and the adapter listener to
 * the holder, whose type each subclass picks in onCreateViewHolder.
 */
package au.com.valrevan.ui.Accounts.adapter.summary

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.holder.HeaderAccountViewHolder

abstract class HeaderAccountItem<T : HeaderAccountViewHolder>(title: String) :
        BaseItem<String, T>(title) {

    private var mHasOptions: Boolean = false

    override fun getId(): Long {
        // The prefix is "HeaderAccountItem" whatever the subclass unless overridden, so padded and
        // unpadded headers titled "Savings" both hash "HeaderAccountItemSavings".
        val aString = HeaderAccountItem::class.java.simpleName + item
        return aString.hashCode().toLong()
    }

    fun hasOptions(): Boolean {
        return mHasOptions
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is HeaderAccountItem<*>) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }

        return mHasOptions == o.mHasOptions
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (mHasOptions) 1 else 0
        return result
    }

    fun setHasOptions(mHasOptions: Boolean) {
        this.mHasOptions = mHasOptions
    }

    override fun onBindViewHolder(holder: T, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    companion object {

        const val EMPTY = ""
        const val NEW_GROUP = "New group"
    }
}
