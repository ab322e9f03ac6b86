/*
 * Supplies a single dashboard row whose payload is just the class-name string. It inflates its own
 * holder. On bind it only hands the adapter listener to the holder, so any interaction is handled
 * there.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.AndroidPayHintViewHolder
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

class AndroidPayHintItem(widget: WidgetDto? = null) : WidgetItem<String, AndroidPayHintViewHolder>(
    item = TAG,
    mWidget = widget
) {

    companion object {
        private val TAG = AndroidPayHintItem::class.java.simpleName
        /**
         * Fixed value returned by getId, so every instance reports the same id whichever widget it
         * was built with.
         */
        private const val ANDROID_PAY_HINT_ITEM_ID = 23094234234234L
    }

    override fun getId(): Long = ANDROID_PAY_HINT_ITEM_ID

    override fun onBindViewHolder(holder: AndroidPayHintViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setListener(itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AndroidPayHintViewHolder =
        AndroidPayHintViewHolder(layoutInflater, parent)

}
