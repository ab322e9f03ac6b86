/*
 * Binds a MacMqAlertCardItem.ItemData to an alert card view. The heading, text, type and two
 * button labels are copied onto the card, margins are applied, and both buttons forward taps to
 * the adapter listener. Unlike the other holders, this one fetches the listener once while
 * binding, not at tap time.
 */
package au.com.valrevan.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.MqAlertCardBinding
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.item.MacMqAlertCardItem
import au.com.valrevan.view.setMargins
import resources.R

class MacMqAlertCardViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<MacMqAlertCardItem>(inflater, R.layout.view_mac_mq_alert_card, parent) {

    private val binding: MqAlertCardBinding

    init {
        binding = MqAlertCardBinding.bind(itemView)
    }

    fun setContent(item: MacMqAlertCardItem.ItemData, itemAdapterListener: ItemAdapterListener) {

        binding.alertCard.run {
            heading = item.heading
            setText(item.text)
            alertType = item.alertType
            button1Label = item.button1Label
            button2Label = item.button2Label
        }

        // A null resource gives 0 px, and the margins are applied only when marginStartRes is set.
        val topMargin = if (item.marginTopRes != null) itemView.resources.getDimensionPixelSize(item.marginTopRes) else 0
        val startMargin = if (item.marginStartRes != null) itemView.resources.getDimensionPixelSize(item.marginStartRes) else 0
        val endMargin = if (item.marginEndRes != null) itemView.resources.getDimensionPixelSize(item.marginEndRes) else 0
        val bottomMargin = if (item.marginBottomRes != null) itemView.resources.getDimensionPixelSize(item.marginBottomRes) else 0

        if (item.marginStartRes != null) {
            binding.alertCard.setMargins(startMargin, topMargin, endMargin, bottomMargin)
        }

        // If the listener is not an AlertButtonListener, no click listeners are set. Each lambda
        // captures the item bound here, so a tap reports that item.
        itemAdapterListener.get()
            .let { if (it !is AlertButtonListener) null else it }
            ?.apply {
                binding.alertCard.setButton1OnClickListener { onButton1Click(item) }
                binding.alertCard.setButton2OnClickListener { onButton2Click(item) }
            }
    }

    interface AlertButtonListener {
        fun onButton1Click(item: MacMqAlertCardItem.ItemData)

        /**
         * Because this method has a body, implementers only have to override onButton1Click.
         */
        fun onButton2Click(item: MacMqAlertCardItem.ItemData) {
            // default no-op
        }
    }
}
