/*
 * Binds an AdditionalInfoItem into the optional details block of a payment entry list: the
 * attachment hint, category row, category prediction shortcuts, tags, notes, the tax and
 * hide-from-insights switches and the apply-all switch. setContent runs on each bind. It first
 * resolves the listener from the adapter listener. It then either hides the whole block and
 * returns early, or fills each row and re-wires its click and checked-change callbacks. The two
 * private setRowKeyValueContent overloads turn a title plus a text or a tag list into the
 * KeyValueData shown by an ImpactRowKeyValueView.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdditionalInfoBinding
import app.constants4.CodesF
import app.resources5.ColorRes
import app.resources5.ResourceIds
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import popup.InfoPopupHelper
import app.util3.setVisibleOrInvisible
import app.util3.toMegabytesString
import au.com.valrevan.banking.payments.view.item.AdditionalInfoItem
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.transaction.view.holder.CategoryPredictionItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible

class AdditionalInfoViewHolder private constructor(val binding: AdditionalInfoBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Reassigned on every bind; it is null when the adapter's listener is not an
     * EnterDetailsListener, and then every `listener?.` callback below does nothing.
     */
    private var listener: EnterDetailsViewHolder.EnterDetailsListener? = null

    val applyAllView: View
        get() {
            return binding.switchCategorisationApplyAll
        }

    val taggingView: View
        get() = binding.rowTags.img

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views to the parent
     * itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(AdditionalInfoBinding.inflate(layoutInflater, parent, false))

    fun setContent(item: AdditionalInfoItem, itemAdapterListener: ItemAdapterListener) {
        listener = itemAdapterListener.get() as? EnterDetailsViewHolder.EnterDetailsListener
        val data = item.item

        // A positive attachmentMaxSize is formatted in megabytes into the hint text; zero or a
        // negative size falls back to the generic attachments text.
        binding.txtAttachmentsInfo.text = if (data.attachmentMaxSize > 0)
            itemView.resources.getString(CodesF.attachmentsInfoMaxSize, data.attachmentMaxSize.toMegabytesString())
        else
            itemView.resources.getString(CodesF.attachmentsInfo)

        binding.txtAttachments.setVisibility(if (data.showAdditionalInfo) View.VISIBLE else View.GONE)
        binding.txtAttachmentsInfo.setVisibility(if (data.showAdditionalInfo) View.VISIBLE else View.GONE)

        // These views are shown or hidden together, all driven by showAdditionalInfo.
        val allViews = arrayOf<View>(
            binding.rowCategory,
            binding.rowTags,
            binding.rowNotes,
            binding.taxRelatedViews,
            binding.hideInsightsRelatedViews,
            binding.categorisationApplyAllRelatedViews,
            binding.bottomDivider
        )

        if (data.showAdditionalInfo) {
            allViews.forEach { it.setVisibleOrInvisible(true) }
        } else {
            allViews.forEach { it.setVisibleOrInvisible(false) }
            // Returning here leaves every text, switch state and listener below as the previous
            // bind set it.
            return
        }

        // Category
        val categorySubCategory = if (data.category != null && data.subCategory != null)
            binding.rowCategory.resources.getString(CodesF.categorySubCategory, data.category, data.subCategory)
        else
            null
        with(binding.rowCategory) {
            setRowKeyValueContent(this, context.getString(CodesF.categoryTitle), categorySubCategory)
            setOnClickListener { listener?.onDailyLimitHelpClick() }
        }

        // Categorisation prediction
        if (data.categoryPredictionsList.isNullOrEmpty()) {
            binding.categoryPredictionsContainer.setVisibleOrInvisible(false)
        } else {
            binding.categoryPredictionsContainer.setVisibleOrInvisible(true)

            with(data.categoryPredictionsList[0] as CategoryPredictionItem) {
                // categoryIcon is converted to a drawable resource id; when it is null,
                // setImageResource is skipped and the image keeps whatever it showed before.
                val icon = categoryIcon?.toInt()
                icon?.let {
                    binding.imgCategoryPrediction1.setImageResource(it)
                }
                binding.txtCategoryPrediction1.text = subCategoryName
                binding.layoutCategoryPrediction1.setOnClickListener {
                    listener?.onCategorySelected(categoryName, subCategoryName)
                }
            }

            with(data.categoryPredictionsList[1] as CategoryPredictionItem) {
                val icon = categoryIcon?.toInt()
                icon?.let {
                    binding.imgCategoryPrediction2.setImageResource(it)
                }
                binding.txtCategoryPrediction2.text = subCategoryName
                binding.layoutCategoryPrediction2.setOnClickListener {
                    listener?.onCategorySelected(categoryName, subCategoryName)
                }
            }

            with(data.categoryPredictionsList[2] as CategoryPredictionItem) {
                val icon = categoryIcon?.toInt()
                icon?.let {
                    binding.imgCategoryPrediction3.setImageResource(it)
                }
                binding.txtCategoryPrediction3.text = subCategoryName
                binding.layoutCategoryPrediction3.setOnClickListener {
                    listener?.onCategorySelected(categoryName, subCategoryName)
                }
            }
        }

        // Tagging
        with(binding.rowTags) {
            // The row was made visible at the top of this method, so the gone state has to be
            // applied again on every bind while tagging is off.
            if (data.isTaggingEnabled) {
                setRowKeyValueContent(this, context.getString(ResourceIds.tagsTitle), data.tags)
                setOnClickListener { listener?.onActionClick() }
            } else {
                setGone()
            }
        }

        // Notes
        with(binding.rowNotes) {
            setRowKeyValueContent(this, context.getString(CodesF.notesTitle), data.notes)
            setOnClickListener { listener?.onRefreshClick() }
        }
        binding.imageInfo.setOnClickListener {
            InfoPopupHelper.show(itemView.context, binding.imageInfo, ResourceIds.additionalInfoHelp, ColorRes.infoPopupColor)
        }

        // Apply all
        val isApplyAllCapable = data.categorisationApplyAll?.isCategorisationApplyAllEnabled == true

        // Whether the apply-all views show depends on isApplyAllEnabled, while whether the switch
        // is enabled depends on isApplyAllCapable, so the switch can be visible but disabled.
        binding.bottomDivider.visibility = if (data.isApplyAllEnabled) View.VISIBLE else View.GONE
        binding.categorisationApplyAllRelatedViews.setVisibleOrInvisible(data.isApplyAllEnabled)

        with(binding.switchCategorisationApplyAll) {
            isEnabled = isApplyAllCapable

            // The listener is cleared before isChecked is restored so that the programmatic change
            // does not report onSelectionChanged for data that came from the model; it is attached
            // again afterwards.
            setOnCheckedChangeListener(null)
            isChecked = data.categorisationApplyAll?.isCategorisationApplyAllSelected == true
            setOnCheckedChangeListener { _, isChecked ->
                listener?.onSelectionChanged(isChecked)
            }
        }
        binding.txtCategorisationApplyAllHint.text = data.applyAllHintString
        // The hint is visible only when applyAllHintString is neither null nor empty.
        binding.txtCategorisationApplyAllHint.visibility = if ((if (!data.applyAllHintString.isNullOrEmpty()) View.VISIBLE else View.GONE) == View.VISIBLE) View.VISIBLE else View.GONE

        binding.imageInfoApplyAll.setOnClickListener {
            // If the item is capable and tagging is on, the tagging variant of the popup is used;
            // if it is capable without tagging, the plain text is used; if it is not capable, the
            // disabled text is used whatever the tagging state.
            val popupTitle = if (isApplyAllCapable) {
                if (data.isTaggingEnabled)
                    ResourceIds.applyAllInfoTaggingEnabled
                else
                    ResourceIds.applyAllInfo
            } else {
                ResourceIds.applyAllInfoDisabled
            }
            InfoPopupHelper.show(itemView.context, binding.imageInfoApplyAll, popupTitle, ColorRes.infoPopupColor)
        }

        // Tax-related toggle switched
        if (data.isTaggingEnabled) {
            binding.taxRelatedViews.setVisible()
            binding.taxRelatedViewsApplyAll.setGone()

            MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_tax_switch_button, binding.switchTaxRelated)

            with(binding.switchTaxRelated) {
                setOnCheckedChangeListener(null)
                isChecked = data.taxRelated
                setOnCheckedChangeListener { _, isChecked ->
                    listener?.onToggleChanged(isChecked)
                }
            }
        } else {
            binding.taxRelatedViews.setGone()
            binding.taxRelatedViewsApplyAll.setVisible()

            MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_tax_switch_button, binding.switchTaxRelatedApplyAll)

            with(binding.switchTaxRelatedApplyAll) {
                setOnCheckedChangeListener(null)
                isChecked = data.taxRelated
                setOnCheckedChangeListener { _, isChecked ->
                    listener?.onToggleChanged(isChecked)
                }
            }
        }

        // Hide from insights toggled switch
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_hide_insights_switch_button, binding.switchHideInsights)

        with(binding.switchHideInsights) {
            setOnCheckedChangeListener(null)
            // The hide-from-insights switch reflects internalTransfer. The same detach, set,
            // reattach order prevents a spurious onFlagChanged call.
            isChecked = data.internalTransfer
            setOnCheckedChangeListener { _, isChecked ->
                listener?.onFlagChanged(isChecked)
            }
        }
    }

    private fun setRowKeyValueContent(rowKeyValueView: ImpactRowKeyValueView, title: String, content: String?) {
        // Without content the title is shown in the value slot and the key stays empty
        val key: String
        val value: String
        // For example, title "Notes" with content "Rent" gives key "Notes" and value "Rent", while
        // null or "" content gives key "" and value "Notes".
        if (!content.isNullOrEmpty()) {
            key = title
            value = content
        } else {
            value = title
            key = ""
        }
        rowKeyValueView.setContent(
            KeyValueData(
                title = key,
                value = value,
                valueTextAppearance = CodesF.rowValueAppearance,
                isEnabled = true
            )
        )
    }

    /**
     * The value is always the title and the tags carry the list; the key repeats the title only
     * when the list has entries, so an empty or null list shows just the title.
     */
    private fun setRowKeyValueContent(rowKeyValueView: ImpactRowKeyValueView, title: String, content: List<String>?) {
        rowKeyValueView.setContent(
            KeyValueData(
                title = if (content.isNullOrEmpty()) "" else title,
                value = title,
                valueTextAppearance = CodesF.rowValueAppearance,
                isEnabled = true,
                tags = content
            )
        )
    }
}
