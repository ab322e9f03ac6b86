/*
 * Fills the confirm screen's additional-details section from one item on every bind, keeping no
 * state between binds. The reference, category, tags and notes rows each appear only when their
 * value is non-empty, and each tag becomes its own chip. The tax, internal-transfer, apply-all and
 * attachments-header indicators follow boolean flags on the item.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.ConfirmAdditionalDetailsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.google.android.material.chip.Chip
import app.binding.ConfirmAdditionalDetailsBinding
import app.decoration2.ItemClickListener
import styles.LayoutIds
import app.util3.setVisibleOrInvisible

class ConfirmAdditionalDetailsViewHolder private constructor(
    private val binding: ConfirmAdditionalDetailsBinding
) : RecyclerView.ViewHolder(binding.root), ItemClickListener {

    fun setContent(item: ConfirmAdditionalDetailsItem, itemAdapterListener: ItemAdapterListener) {
        val content = item.item

        val crn = content.crn
        // orEmpty turns a null crn into "", so a null crn and an empty one both hide the reference
        // row and its divider.
        binding.layoutReference.setVisibleOrInvisible(crn.orEmpty().isNotEmpty())

        binding.divider1.setVisibleOrInvisible(crn.orEmpty().isNotEmpty())

        binding.txtReference.text = crn

        val category = content.category
        binding.layoutCategory.setVisibleOrInvisible(category.orEmpty().isNotEmpty())

        binding.txtCategory.text = category

        val selectedTags = content.tags

        binding.layoutTags.setVisibleOrInvisible(!selectedTags.isNullOrEmpty())
        binding.divider3.setVisibleOrInvisible(!selectedTags.isNullOrEmpty())

        binding.chipGroupTags.apply {
            // Clearing the group first stops chips from a previous bind piling up when the holder
            // is reused for another item.
            removeAllViews()

            selectedTags?.forEach { tag ->
                val chip = (LayoutInflater.from(context).inflate(LayoutIds.chipItem, null) as Chip).apply {
                    text = tag
                    isClickable = true
                    isCheckable = false
                }

                addView(chip)
            }
        }

        val notes = content.notes
        binding.layoutNotes.setVisibleOrInvisible(notes.orEmpty().isNotEmpty())

        binding.txtNotes.text = notes

        // These two rows use GONE directly, so a hidden row takes no space, unlike the rows
        // toggled with setVisibleOrInvisible.
        binding.layoutTaxRelated.visibility = if (item.item.taxRelated) View.VISIBLE else View.GONE
        binding.layoutInternalTransfer.visibility = if (item.item.internalTransfer) View.VISIBLE else View.GONE
        // applyAll is a nullable Boolean, so == true treats null as false. The row needs both
        // applyAll and isApplyAllEnabled.
        binding.layoutApplyAll.visibility = if (item.item.applyAll == true && item.item.isApplyAllEnabled) View.VISIBLE else View.GONE
        binding.viewAttachmentsHeader.setVisibleOrInvisible(item.item.hasAttachments)
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup): this(ConfirmAdditionalDetailsBinding.inflate(layoutInflater, parent, false))
}
