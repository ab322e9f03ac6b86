/*
 * Holds an inflated single-text row with no binding method. Whatever the row shows comes from the
 * layout itself, so nothing is set per item.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.SingleTextBinding

class EmptySearchAddressViewHolder private constructor(private val binding: SingleTextBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        SingleTextBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    )
}
