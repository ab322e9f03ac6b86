/*
 * Binds a ToggleInformationItem to a switch row. The row holds a label, the switch state, three
 * dividers, an optional info icon and a switch that can report changes. setContent runs on each
 * bind and resets every view it touches, because a recycled holder keeps whatever the previous
 * item left behind. When the user flips an editable switch, onSwitchChanged stores the new state
 * in the item. It then forwards the change, with this holder's adapter position, to whatever the
 * ItemAdapterListener supplies, if that implements OnToggledListener.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.ColorRes
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.ui.binding.SwitchRowBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.CategorisationApplyAllToggleItem
import au.com.valrevan.view.item.ToggleInformationItem
import com.google.android.material.switchmaterial.SwitchMaterial
import popup.InfoPopupHelper

class ToggleInformationViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ToggleInformationItem<*>>(inflater, LayoutIds.toggleInformation, parent) {

    private val binding: SwitchRowBinding = SwitchRowBinding.bind(itemView)

    private val mTxtKey: TextView
        get() = binding.txtHeader

    private val mSwitch: SwitchMaterial
        get() = binding.switchValue

    private val mTopDivider: View
        get() = binding.topDivider

    private val mBottomDivider: View
        get() = binding.bottomDivider

    private val mBottomDottedDivider: View
        get() = binding.bottomDottedDivider

    private val imageInfo: View
        get() = binding.imageInfo

    fun setContent(item: ToggleInformationItem<*>, itemAdapterListener: ItemAdapterListener) {
        mTxtKey.setText(item.key)
        // Detach the old listener before setting isChecked, otherwise restoring the state of a
        // recycled row would fire onSwitchChanged for the previous item.
        mSwitch.setOnCheckedChangeListener(null)
        mSwitch.isChecked = item.isOn
        // Reset clickability here because an earlier bind of a disabled apply-all item may have
        // left it false.
        mSwitch.isClickable = true
        mTopDivider.visibility = if (item.showTopDivider) View.VISIBLE else View.GONE
        mBottomDivider.visibility = if (item.showBottomDivider) View.VISIBLE else View.GONE
        mBottomDottedDivider.visibility = if (item.showDottedBottomDivider) View.VISIBLE else View.GONE

        // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift between
        // items with and without info.
        imageInfo.visibility = View.INVISIBLE
        if (item is InternalTransferToggleInformationItem && item.showInfo) {
            imageInfo.visibility = View.VISIBLE
            imageInfo.setOnClickListener(::showDefaultInfo)
        }

        if (item is CategorisationApplyAllToggleItem && item.showInfo) {
            // For example, tagging enabled shows the applyAllTaggingEnabledInfo text, otherwise
            // applyAllTaggingDisabledInfo.
            val resourceId = if (item.isTaggingEnabled) ResourceIds.applyAllTaggingEnabledInfo else ResourceIds.applyAllTaggingDisabledInfo
            imageInfo.visibility = View.VISIBLE
            // When the item is not enabled, the switch stops taking taps and the icon explains why
            // with the disabled-info text instead.
            if (item.isEnabled) {
                imageInfo.setOnClickListener { showInfo(resourceId, it) }
                mSwitch.isClickable = true
            } else {
                imageInfo.setOnClickListener(::showAlternateInfo)
                mSwitch.isClickable = false
            }
        }

        // The change listener is attached only after isChecked is set above, so binding itself
        // never reports a toggle.
        if (item.isAllowEditOptions) {
            mSwitch.setOnCheckedChangeListener { compoundButton, selected ->
                onSwitchChanged(item, itemAdapterListener, this, compoundButton, selected)
            }
            mSwitch.isEnabled = true
        } else {
            // Disable update
            mSwitch.setOnCheckedChangeListener(null)
            mSwitch.isEnabled = false
        }
    }

    private fun showDefaultInfo(view: View) {
        InfoPopupHelper.show(itemView.context, imageInfo, ResourceIds.internalTransferInfo, ColorRes.infoPopupColor)
    }

    private fun showInfo(textId: Int, view: View) {
        InfoPopupHelper.show(itemView.context, imageInfo, textId, ColorRes.infoPopupColor)
    }

    private fun showAlternateInfo(view: View) {
        InfoPopupHelper.show(itemView.context, imageInfo, ResourceIds.applyAllDisabledInfo, ColorRes.infoPopupColor)
    }

    interface OnToggledListener {
        fun onToggled(isSelected: Boolean, position: Int): Boolean
    }

    companion object {

        /**
         * Writes the new state back into the item so a later rebind shows the user's choice. The
         * listener is notified only when ItemAdapterListener.get() returns an OnToggledListener.
         */
        private fun onSwitchChanged(item: ToggleInformationItem<*>, listener: ItemAdapterListener,
                            holder: ToggleInformationViewHolder,
                            buttonView: CompoundButton, isChecked: Boolean) {
            item.isOn = isChecked
            val onToggledListener = listener.get()
            if (onToggledListener != null && onToggledListener is OnToggledListener) {
                onToggledListener.onToggled(isChecked, holder.adapterPosition)
            }
        }
    }

}
