/*
 * Wraps a Content bundle of categorisation, prediction, notes, tag and flag values as one list
 * item. Binding hands AdditionalInfoViewHolder the whole item, not just its Content, together with
 * the adapter listener.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.model.CategorisationApplyAll
import au.com.valrevan.banking.payments.view.holder.AdditionalInfoViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.transaction.view.holder.CategoryPredictionItem
import java.io.Serializable

class AdditionalInfoItem constructor(
        content: AdditionalInfoItem.Content
) : BaseItem<AdditionalInfoItem.Content, AdditionalInfoViewHolder>(content) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): AdditionalInfoViewHolder = AdditionalInfoViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: AdditionalInfoViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Any new item yields a fresh, non-null payload that says nothing about which fields differ.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any = Any()

    /**
     * The id is taken from itemType alone, so it stays the same when Content changes.
     */
    override fun getId(): Long = itemType.toLong()

    /**
     * To serialize this, every non-null nested value must also be serializable at runtime,
     * including the list implementations, the prediction items and CategorisationApplyAll. Because
     * tags is a MutableList, equality follows its contents at the moment of comparison.
     */
    data class Content(
        val showAdditionalInfo: Boolean,
        val attachmentMaxSize: Long,
        val category: String?,
        val subCategory: String?,
        val categoryPredictionsList: List<CategoryPredictionItem>?,
        val notes: String?,
        val tags: MutableList<String>?,
        val categorisationApplyAll: CategorisationApplyAll?,
        val taxRelated: Boolean,
        val internalTransfer: Boolean,
        val isTaggingEnabled: Boolean,
        val isApplyAllEnabled: Boolean,
        val applyAllHintString: String?
    ) : Serializable
}
