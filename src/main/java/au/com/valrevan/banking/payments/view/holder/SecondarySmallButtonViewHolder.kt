/*
 * Binds a small secondary button: sets its label, tags it through MeltaTecSdk and forwards taps.
 * On a tap, the adapter listener's current target receives the button itself, if that target
 * implements OnButtonClickListener.
 */
package au.com.valrevan.banking.payments.view.holder

import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.item.SecondarySmallButtonItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import mqui.customview.MqButton
import mqui.customview.setLabel
import payments.R

class SecondarySmallButtonViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<SecondarySmallButtonItem>(inflater, R.layout.secondary_small_button, parent) {

    /**
     * Looked up lazily by the add_payee_button id within the inflated secondary_small_button
     * layout.
     */
    private val button by lazy { itemView.findViewById<MqButton>(R.id.add_payee_button) }

    fun setContent(text: String, itemAdapterListener: ItemAdapterListener) {
        button.setLabel(text)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payments_paying_to_add_payee_button, button)
        // The target is resolved at click time, so it reflects whatever the listener holds at that
        // point, not at bind time.
        button.setOnClickListener {
            (itemAdapterListener.get() as? OnButtonClickListener)?.onButtonClick(button)
        }
    }

    interface OnButtonClickListener {
        fun onButtonClick(button: MqButton)
    }
}
