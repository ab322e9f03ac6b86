/*
 * Binds one country's tax form, where the user either enters a tax identification number or picks
 * an exemption reason. Checkbox taps, close taps and text edits are all reported by country id to
 * a listener the adapter supplies. The holder keeps that listener and its own text watcher as
 * fields, so a recycled view can swap both on every bind. Picking an exemption reason opens a
 * full-screen Compose bottom sheet whose options are matched back to their string ids through hash
 * codes. The confirmed id goes back to the same listener.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.RecyclerView
import app.ntb.view.CountryView.UiExemptionOption
import app.ntb.view.showFullScreenComposeView
import app.resourceids3.ValueTable
import app.ui.widget.NtbBottomSheetOptionList
import app.util3.setVisible
import app.view.binding.CheckboxFormBinding
import au.com.valrevan.banking.selralor.ui.widget.OptionItem
import au.com.valrevan.banking.ntb.view.item.CountryTaxDetailsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.SimpleTextWatcher

class CountryTaxDetailsViewHolder private constructor(private val binding: CheckboxFormBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        CheckboxFormBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    )

    /**
     * Reassigned on every bind and null if the supplied object lacks the interface. The click
     * lambdas read this field when they fire.
     */
    private var listener: TaxDetailsListener? = null
    /**
     * Kept so the next bind can detach this watcher before the field's text is replaced.
     */
    private var tinTextListener: SimpleTextWatcher? = null

    fun setContent(item: CountryTaxDetailsItem, itemAdapterListener: ItemAdapterListener) {
        val countryTaxDetails = item.item
        listener = itemAdapterListener.get() as? TaxDetailsListener
        binding.helperText.setText(countryTaxDetails.countryName)
        binding.emojiText.setText(countryTaxDetails.flagEmoji)
        binding.layoutTinOptions.visibility =
            if (countryTaxDetails.showTinExemption) View.VISIBLE else View.GONE
        binding.btnExemptionOption.run {
            if (countryTaxDetails.exemptionEnabled) {
                // The exemption button is checked exactly when the TIN option is not, so the two
                // choices always display as opposites.
                setChecked(!countryTaxDetails.tinSelected)
                setOnClickListener {
                    listener?.onExemptionChecked(countryTaxDetails.id)
                }
            }
            visibility = if (countryTaxDetails.exemptionEnabled) View.VISIBLE else View.GONE
        }
        binding.checkboxSecond.run {
            setChecked(countryTaxDetails.tinSelected)
            setOnClickListener {
                listener?.onTinOptionChecked(countryTaxDetails.id)
            }
        }
        binding.closeButton.setOnClickListener {
            listener?.onTinOptionUnchecked(countryTaxDetails.id)
        }
        binding.edtTin.setVisible(countryTaxDetails.tinSelected)
        // The old watcher is removed before setText and the new one is added after it. This keeps
        // the bound value from being reported as an edit, and stops watchers for earlier countries
        // from piling up on a recycled field.
        tinTextListener?.let {
            binding.edtTin.removeWatcher(it)
        }
        binding.edtTin.setText(countryTaxDetails.tin ?: "")
        tinTextListener = object : SimpleTextWatcher() {
            // Null text is sent as an empty string, so the listener always receives a non-null
            // TIN.
            override fun onTextChanged(tfn: CharSequence?, start: Int, before: Int, count: Int) {
                listener?.onTinChanged(countryTaxDetails.id, (tfn ?: "").toString())
            }
        }
        binding.edtTin.addWatcher(tinTextListener!!)
        // A non-null error is shown; otherwise any error left from a previous bind is cleared.
        countryTaxDetails.tinError?.let {
            binding.edtTin.showError(it)
        } ?: binding.edtTin.clearError()
        binding.edtExemption.setVisible(!countryTaxDetails.tinSelected)
        // With no exemption resource, the field shows empty text.
        binding.edtExemption.setText(countryTaxDetails.exemptionRes?.let {
            itemView.context.getString(it)
        } ?: "")
        binding.edtExemption.alwaysShowDivider = true
        binding.edtExemption.setOnClickListener {
            // The event is tracked before the sheet opens, and the current listener is passed in
            // so every sheet callback uses it.
            listener?.run {
                onEventTracked("choose_exemption_reason")
                showComposeExemptionListBottomSheet(
                    countryTaxDetails.exemptionOptions,
                    countryTaxDetails.selectedExemptionId,
                    countryTaxDetails.id,
                    countryTaxDetails.bottomSheetId,
                    this
                )
            }
        }
    }

    private fun showComposeExemptionListBottomSheet(
        exemptionOptions: List<UiExemptionOption>,
        selectedExemptionId: String?,
        countryId: String,
        bottomSheetId: Int?,
        tinDetailsListener: TaxDetailsListener
    ) {
        // Options are keyed by the hash code of their id
        val exemptions = exemptionOptions.map {
            // For example, an option whose id is "A" gets the Int key "A".hashCode(), which is 65.
            OptionItem(it.id.hashCode(), itemView.context.getString(it.textRes))
        }
        // The content lambda receives a mutable visibility flag, and the sheet is drawn only while
        // it is true. Dismiss, secondary click and confirm each set it to false.
        showFullScreenComposeView(
            context = itemView.context,
            viewId = bottomSheetId,
            content = { showFullScreenComposeViewMutableState ->
                if (showFullScreenComposeViewMutableState.value) {
                    // The preselected id is hashed the same way so it matches an option key. A
                    // null selection leaves nothing preselected.
                    NtbBottomSheetOptionList(
                        title = stringResource(ValueTable.exemptionReasonTitle),
                        options = exemptions,
                        selectedId = selectedExemptionId?.hashCode(),
                        primaryText = stringResource(ValueTable.exemptionReasonConfirm),
                        secondaryText = stringResource(ValueTable.exemptionReasonDeselect),
                        onDismiss = {
                            tinDetailsListener.onEventTracked("choose_exemption_reason_close")
                            showFullScreenComposeViewMutableState.value = false
                        },
                        onSecondaryClick = {
                            tinDetailsListener.onEventTracked("choose_exemption_reason_cancel")
                            showFullScreenComposeViewMutableState.value = false
                        },
                        onSelectionChanged = { selectedExemption, _ ->
                            tinDetailsListener.onEventTracked("choose_exemption_reason_confirm")
                            exemptionOptions.find { it.id.hashCode() == selectedExemption }?.let {
                                // The chosen key is mapped back by re-hashing each option id and
                                // taking the first match. If nothing matches, nothing is
                                // confirmed, but the sheet still closes.
                                tinDetailsListener.onExemptionConfirmed(it.id, countryId)
                            }
                            showFullScreenComposeViewMutableState.value = false
                        }
                    )
                }
            }
        )
    }

    /**
     * Every callback identifies the country by its String id. onExemptionConfirmed takes the
     * exemption id first and the country id second.
     */
    interface TaxDetailsListener {
        fun onExemptionChecked(id: String)
        fun onTinOptionChecked(id: String)
        fun onTinChanged(id: String, tin: String)
        fun onTinOptionUnchecked(id: String)
        fun onEventTracked(eventName: String)
        fun onExemptionConfirmed(id: String, countryId: String)
    }
}
