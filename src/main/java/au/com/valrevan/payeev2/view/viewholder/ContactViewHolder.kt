/*
 * Shows one device contact as a row and reports taps. setContent sets the name, a phone/email
 * detail line, and either a photo or initials. It then sets a click listener on the whole row
 * that, inside the tracer's enter/exit pair, passes the contact to the adapter listener when it
 * implements ContactSelectionListener.
 */
package au.com.valrevan.payeev2.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.contacts.Contact
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import databinding.ContactItemBinding
import tracing.ClickTracer
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payeev2.view.adapter.ContactItem
import au.com.valrevan.widget.PayeeFloatingActionButton

class ContactViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<ContactItem>(inflater, LayoutIds.item_contact, parent) {

    private val binding = ContactItemBinding.bind(itemView)

    private val txtName: TextView get() = binding.content.txtPayeeName
    private val txtDetails: TextView get() = binding.content.txtPayeeAccount
    private val layoutFab: PayeeFloatingActionButton get() = binding.content.payeeFloatingActionButton

    interface ContactSelectionListener {
        fun onContactSelected(contact: Contact)
    }

    fun setContent(
        item: ContactItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        val contact = item.item
        // Falls back to the first other email or phone when no primary is set; either may still
        // end up null.
        val email = contact.primaryEmail ?: contact.otherEmails.firstOrNull()
        val phone = contact.primaryPhoneNumber ?: contact.otherPhoneNumbers.firstOrNull()

        txtName.text = contact.name
        when {
            // When both are present, the format resource is used with phone first and email
            // second; otherwise phone wins, and the last branch may set a null or blank email.
            !phone.isNullOrBlank() && !email.isNullOrBlank() -> {
                txtDetails.text = txtDetails.resources.getString(ResourceIds.contact_details_format, phone, email)
            }
            !phone.isNullOrBlank() -> {
                txtDetails.text = phone
            }
            else -> {
                txtDetails.text = email
            }
        }

        // Initials are drawn from the name whenever the photo URI is null or blank.
        if (contact.photoUri.isNullOrBlank()) {
            layoutFab.setInitials(contact.name)
        } else {
            layoutFab.setImageUri(contact.photoUri)
        }

        // The listener is set on each bind, so a recycled holder reports the contact it now shows.
        itemView.setOnClickListener { view ->
            trackedSetContentClick(itemAdapterListener, contact, view)
        }
    }

    // Click handling wrapped in the tracer's enter/exit calls.
    private fun trackedSetContentClick(
        itemAdapterListener: ItemAdapterListener,
        contact: Contact,
        view: View
    ) {
        ClickTracer.onClickEnter(view)
        try {
            (itemAdapterListener.get() as? ContactSelectionListener)?.onContactSelected(contact)
        } finally {
            ClickTracer.onClickExit()
        }
    }
}
