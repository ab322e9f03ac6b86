/*
 * Shows a single button labelled with the given string. A tap calls showEmpty on whatever the
 * adapter listener returns from get().
 */
package au.com.valrevan.banking.scheduledpayments.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.ButtonBinding
import au.com.valrevan.banking.scheduledpayments.item.ScheduleNewPaymentItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import payments.view.base.ScheduledPaymentItemBase

class ScheduleNewPaymentViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ScheduleNewPaymentItem>(inflater, LayoutIds.scheduleNewPaymentItem, parent) {

    val binding by lazy { ButtonBinding.bind(itemView) }

    fun setContent(item: String, itemAdapterListener: ItemAdapterListener) {

        binding.button.apply {
            label = item
            // Because of the as? cast, a click does nothing unless get() returns a
            // ScheduledPaymentItemBase.
            setOnClickListener {
                (itemAdapterListener.get() as? ScheduledPaymentItemBase)?.showEmpty()
            }
        }
    }

}
