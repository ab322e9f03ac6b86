/*
 * Shows one PayID payee row and reports a tap on it. setContent fills three text fields from the
 * item and sets a click listener on the container. A tap marks the select button as selected and,
 * 300 ms later on the main thread, passes the item's original Payee to the listener if it
 * implements PayeeSelectionListener.
 */
package au.com.valrevan.payeev2.view.holder

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.SelectFabBinding
import tracing.ClickTracer
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payeev2.view.item.SelectPayIdItem
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.widget.SelectFabView
import app.core.orEmpty

class SelectPayIdViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SelectPayIdItem>(inflater, LayoutIds.item_select_pay_id, parent) {

    private val binding = SelectFabBinding.bind(itemView)

    /**
     * The binding's generic text views map as first to the PayID, second to its name and third to
     * its type.
     */
    private val txtPayId: TextView get() = binding.firstText
    private val txtPayIdType: TextView get() = binding.thirdText
    private val txtPayIdName: TextView get() = binding.secondText
    private val viewContent: View get() = binding.container
    private val viewSelect: SelectFabView get() = binding.selectFab

    private val handler = Handler(Looper.getMainLooper())

    interface PayeeSelectionListener {
        fun onPayeeSelected(payee: Payee)
    }

    // Click handling wrapped in the tracer's enter/exit calls.
    private fun trackedSetContentClick(
        itemAdapterListener: ItemAdapterListener,
        selectPayIdItem: SelectPayIdItem, view: View
    ) {
        ClickTracer.onClickEnter(view)
        try {
            (itemAdapterListener.get() as? PayeeSelectionListener)?.let { listener ->
                viewSelect.setStateSelected(true)
                // The callback is queued on the main looper, so it runs after onClickExit and 300
                // ms after the button is set selected.
                handler.postDelayed({
                    listener.onPayeeSelected(selectPayIdItem.item.originalData)
                }, 300)
            }
        } finally {
            // This call sits in finally so the tracer's exit always pairs with onClickEnter, even
            // if the listener lookup throws.
            ClickTracer.onClickExit()
        }
    }

    fun setContent(
        selectPayIdItem: SelectPayIdItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        txtPayIdName.text = selectPayIdItem.item.payIdName.orEmpty()
        txtPayId.text = selectPayIdItem.item.payId.orEmpty()
        txtPayIdType.text = selectPayIdItem.item.payIdPrintType.orEmpty()
        // Each bind replaces the listener, so a recycled holder reports the item it currently
        // shows.
        viewContent.setOnClickListener { view ->
            trackedSetContentClick(itemAdapterListener, selectPayIdItem, view)
        }
    }
}
