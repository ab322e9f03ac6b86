/*
 * Header for the pending accounts section, built with its own view holder type.
 */
package au.com.valrevan.ui.Accounts.adapter.summary

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.ui.Accounts.adapter.summary.holder.HeaderPendingAccountViewHolder

class HeaderPendingAccountItem(headerTitle: String) :
        HeaderAccountItem<HeaderPendingAccountViewHolder>(headerTitle) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup):
            HeaderPendingAccountViewHolder {
        return HeaderPendingAccountViewHolder(layoutInflater, parent)
    }

    override fun getId(): Long {
        // This class-name prefix keeps its id apart from other headers with the same title:
        // "Pending" hashes "HeaderPendingAccountItemPending", not "HeaderAccountItemPending".
        val aString = HeaderPendingAccountItem::class.java.simpleName + item
        return aString.hashCode().toLong()
    }
}
