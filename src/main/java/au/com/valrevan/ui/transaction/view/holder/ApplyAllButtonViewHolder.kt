/*
 * Binds an apply-all button row. setContent copies the ItemData label, enabled state, title, hint
 * and divider flags onto the bound layout, then wires two clicks. A tap on the button goes to the
 * adapter listener as an OnClickButtonListener. A tap on the info icon opens a popup whose image
 * depends on the enabled and tagging flags.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.item.ApplyAllButtonItem
import app.ui.binding.ButtonRowBinding2 as ButtonRowBinding
import mqui.customview.setLabel
import popup.InfoPopupHelper
import resources.ColorRes
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.cashback.view.BaseItemViewHolder

class ApplyAllButtonViewHolder(inflater: LayoutInflater?, parent: ViewGroup?) :
    BaseItemViewHolder<ApplyAllButtonItem>(inflater, LayoutIds.apply_all_button_item, parent) {

    /**
     * Bound lazily on first access, so the layout views are looked up once per holder and reused
     * on every rebind.
     */
    val binding by lazy { ButtonRowBinding.bind(itemView) }
    val applyAllView: View
        get() = binding.applyButton

    /**
     * Sets every visibility and listener explicitly, so a recycled row keeps no state from an
     * earlier item.
     */
    fun setContent(
        itemData: ApplyAllButtonItem.ItemData,
        itemAdapterListener: ItemAdapterListener
    ) = with(binding.applyButton) {
        val textLabel = itemView.context.getString(itemData.buttonRes)
        setLabel(textLabel)
        visibility = View.VISIBLE
        isEnabled = itemData.isButtonEnabled
        // Precondition: itemAdapterListener.get() must implement OnClickButtonListener, or the
        // cast in clickButton throws when the button is tapped.
        setOnClickListener { clickButton(itemAdapterListener) }
        // set title text
        binding.buttonDescription.setText(itemData.textRes)

        // set hint text
        binding.buttonDescriptionHint.text = itemData.hintText
        // The hint is hidden when it is null or empty, or when the button is disabled; for
        // example, a non-empty hint with isButtonEnabled false still gives GONE.
        val invisibleHintText = itemData.hintText.isNullOrEmpty() || !itemData.isButtonEnabled
        binding.buttonDescriptionHint.visibility = if (invisibleHintText) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.apply {
            aboveButtonLine.visibility =
                if (itemData.showTopDivider) View.VISIBLE else View.GONE
            belowButtonLine.visibility =
                if (itemData.showButtonDivider) View.VISIBLE else View.GONE
        }
        binding.ivInfo.setOnClickListener {
            val context = itemView.context
            // Chosen on each tap from the bound itemData: enabled with tagging gives the tagging
            // image, enabled without tagging gives the enabled image, and disabled gives the
            // disabled image whatever isTaggingEnabled is.
            val imageDrawable = if (itemData.isButtonEnabled) {
                if (itemData.isTaggingEnabled)
                    ResourceIds.apply_all_info_tagging
                else
                    ResourceIds.apply_all_info_enabled
            } else {
                ResourceIds.apply_all_info_disabled
            }
            val backGroundColor = ColorRes.info_popup_background
            binding.ivInfo.let {
                InfoPopupHelper.show(
                    context, it, imageDrawable, backGroundColor
                )
            }
        }
    }

    private fun clickButton(itemAdapterListener: ItemAdapterListener) {
        (itemAdapterListener.get() as OnClickButtonListener).onClickButton()
    }

    /**
     * Implemented by the object the adapter listener returns; it is the only way this holder
     * reports a button tap.
     */
    interface OnClickButtonListener {
        fun onClickButton()
    }
}
