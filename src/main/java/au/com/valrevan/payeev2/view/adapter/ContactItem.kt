/*
 * Wraps a Contact as a list row: it creates a ContactViewHolder and binds it by handing itself and
 * the adapter listener to the holder's setContent.
 */
package au.com.valrevan.payeev2.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.contacts.Contact
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payeev2.view.viewholder.ContactViewHolder

class ContactItem(item: Contact) : BaseItem<Contact, ContactViewHolder>(item) {
    override fun getId(): Long {
        // The id is the String hash of the class name joined with the contact's hash, widened to
        // Long; e.g. a contact hash of 42 gives the hash of "ContactItem42".
        return "${ContactItem::class.java.simpleName}${item.hashCode()}".hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ContactViewHolder {
        return ContactViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactItem) return false
        return super.equals(other)
    }
}
