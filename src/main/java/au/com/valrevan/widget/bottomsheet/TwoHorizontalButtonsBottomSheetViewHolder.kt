/*
 * Inflates a button bar and binds two labels and two click handlers to its primary and secondary
 * buttons. If the adapter listener does not implement TwoHorizontalButtonsClickListener, the
 * buttons still show their text, but clicks do nothing.
 */
package au.com.valrevan.widget.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.view.binding.ButtonBarBinding

class TwoHorizontalButtonsBottomSheetViewHolder private constructor(private val binding: ButtonBarBinding) : RecyclerView.ViewHolder(binding.root) {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(ButtonBarBinding.inflate(layoutInflater, parent, false))

    /**
     * onFirstButtonClick belongs to the primary button and onSecondButtonClick to the secondary
     * button.
     */
    interface TwoHorizontalButtonsClickListener {
        fun onFirstButtonClick()
        fun onSecondButtonClick()
    }

    fun setContent(item: TwoHorizontalButtonsBottomSheetItem, itemAdapterListener: ItemAdapterListener) {
        // The labels are read from the Content held by the base item, not from the item's own
        // properties.
        val item = item.item
        // The listener is resolved once per bind and then captured by both click handlers.
        val clickListener = itemAdapterListener.get() as? TwoHorizontalButtonsClickListener
        binding.primaryButton.text = item.firstButtonText
        binding.primaryButton.setOnClickListener { clickListener?.onFirstButtonClick() }
        binding.secondaryButton.text = item.secondButtonText
        binding.secondaryButton.setOnClickListener { clickListener?.onSecondButtonClick() }
    }
}
