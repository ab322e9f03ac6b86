/*
 * Binds one selectable text row: the label shows the string, and a click on the whole card passes
 * that string to the listener if it implements OnContentClickListener.
 */
package au.com.valrevan.occupation.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckBoxCardBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener

class TextChoiceViewHolder private constructor(
    private val binding: CheckBoxCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        CheckBoxCardBinding.inflate(
            layoutInflater, parent, false
        )
    )

    fun setContent(
        item: String,
        itemAdapterListener: ItemAdapterListener
    ) {
        binding.apply {
            labelText.text = item
            // Unchecked on every bind, since a recycled holder may still show an earlier row's
            // state.
            checkBox.isChecked = false
            root.setOnClickListener {
                (itemAdapterListener.get() as? OnContentClickListener)?.onContentClick(item)
            }
        }
    }

    interface OnContentClickListener {
        fun onContentClick(content: String)
    }
}
