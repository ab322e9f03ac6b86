/*
 * Holds a text-only layout whose root view is the text view itself and sets the header string on
 * it.
 */
package au.com.valrevan.ui.directdebit.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextOnlyBinding
import listing.ListingItemHolder

class DirectDebitHeaderViewHolder(
    val binding: TextOnlyBinding) :
    RecyclerView.ViewHolder(binding.root),
    ListingItemHolder {

    /**
     * Inflates with attachToRoot set to false, because RecyclerView adds the view to the parent
     * itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(TextOnlyBinding.inflate(layoutInflater, parent, false))

    internal fun setContent(headerText: String) = binding.root.setText(headerText)
}
