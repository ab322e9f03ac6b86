/*
 * A static heading row: the item carries only its TAG string, and the bind step sets nothing on
 * the holder.
 */
package au.com.valrevan.payeev2.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payeev2.view.holder.PayIdTitleViewHolder

class PayIdTitleItem : BaseItem<String, PayIdTitleViewHolder>(TAG) {

    companion object {
        const val TAG = "PayIdTitleItem"
        /**
         * Every instance reports this same fixed id, so any two title items share one id.
         */
        const val ID: Long = 283746923874
    }

    override fun getId(): Long = ID

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PayIdTitleViewHolder {
        return PayIdTitleViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: PayIdTitleViewHolder, itemAdapterListener: ItemAdapterListener) {
    }
}
