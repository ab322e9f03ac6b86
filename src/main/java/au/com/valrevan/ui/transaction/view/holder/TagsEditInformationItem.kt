/*
 * Edit-information row for a transaction's tags; the parent gets the tags joined by single spaces
 * as its value, or null for a null list, while the raw list stays available to the view holder.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

class TagsEditInformationItem(
    key: Int,
    val tagsValue: List<String>?,
    val transactionId: String,
) : EditInformationItem<TagsEditInformationViewHolder>(
    key,
    tagsValue?.joinToString(" ")
) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TagsEditInformationViewHolder {
        return TagsEditInformationViewHolder(layoutInflater, parent)
    }
}
