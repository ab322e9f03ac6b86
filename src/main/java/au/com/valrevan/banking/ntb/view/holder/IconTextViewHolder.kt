/*
 * Binds a row with a label and an icon from the item's content. The icon value goes to
 * setImageResource, so it must be a drawable resource id.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.IconTextBinding
import au.com.valrevan.banking.ntb.view.item.NtbIconTextItem

class IconTextViewHolder private constructor(private val binding: IconTextBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        IconTextBinding.inflate(layoutInflater, parent, false)
    )

    fun setContent(item: NtbIconTextItem) {
        val itemContent = item.item
        binding.label.text = itemContent.text
        binding.icon.setImageResource(itemContent.icon)
    }
}
