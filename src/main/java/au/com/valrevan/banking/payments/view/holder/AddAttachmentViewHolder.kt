/*
 * Shows an attach button in a list row through view binding. setContent wires the button so each
 * tap first passes it to the tracker with a payment-attach attribute. The tap then reaches the
 * adapter listener's target if that target implements OnAttachClickListener.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk as AttributeTracker
import app.binding.AddAttachmentBinding

import au.com.valrevan.telrario.listener.ItemAdapterListener

class AddAttachmentViewHolder private constructor(val binding: AddAttachmentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        AddAttachmentBinding.inflate(layoutInflater, parent, false)
    )

    fun setContent(itemAdapterListener: ItemAdapterListener) {
        binding.attachButton.setOnClickListener {
            // Tracking runs before the callback, even when no target handles the tap.
            AttributeTracker.attachView(BcCustomAttribute.bc_payment_attach_button, it)
            (itemAdapterListener.get() as? OnAttachClickListener)?.onAttachClicked()
        }
    }

    interface OnAttachClickListener {
        fun onAttachClicked()
    }
}
