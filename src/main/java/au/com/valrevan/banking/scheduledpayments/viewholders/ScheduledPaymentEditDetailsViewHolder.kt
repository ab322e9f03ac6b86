/*
 * Binds the editable form of a scheduled payment: amount, description and a "When" row summarising
 * the schedule. Edits are pushed to a PaymentConfirmationBase taken from the adapter's listener.
 * The two text watchers are created once per holder and forward to whichever listener the latest
 * setContent stored, so a rebind retargets them without adding new watchers. setContent detaches
 * each watcher before writing the bound value and reattaches it afterwards. This keeps
 * programmatic text from reaching the listener as a user edit.
 */
package au.com.valrevan.banking.scheduledpayments.viewholders

import android.animation.LayoutTransition
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.BcCustomAttribute
import app.analytics5.BehaviourTracker
import app.binding.ScheduledPaymentEditDetailsBinding
import app.constants4.CodesF
import app.decoration2.ItemClickListener
import app.payment.view.RegexInputFilter
import theme.ColorRes
import app.resources5.IntResIds
import app.resources5.TypeEightIds
import app.util3.setTextKeepingSelection
import app.util3.setTextOrHide
import app.util3.setVisibleOrInvisible
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentEditDetailsItem
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.SimpleTextWatcher
import payments.view.base.PaymentConfirmationBase

class ScheduledPaymentEditDetailsViewHolder private constructor(private val binding: ScheduledPaymentEditDetailsBinding) : RecyclerView.ViewHolder(binding.root), ItemClickListener {

    /**
     * A null CharSequence is ignored. Otherwise the raw text is forwarded on every keystroke
     * without parsing.
     */
    private val amountChangeListener = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                listener?.setAmount(s.toString())
            }
        }
    }

    private val descriptionChangeListener = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Null text is reported as an empty string, so the listener always gets a value.
            listener?.setDescription(s?.toString() ?: "")
        }
    }

    /**
     * Stays null when the adapter's listener is not a PaymentConfirmationBase. Both watchers then
     * do nothing.
     */
    private var listener: PaymentConfirmationBase? = null

    init {
        binding.root.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        // The maximum length comes from an integer resource and is applied once for the holder's
        // lifetime.
        binding.f.setLengthFilter(itemView.resources.getInteger(IntResIds.scheduledPaymentAmountMaxLength))
    }

    /**
     * When content is null or empty, the title moves into the value slot and the key is blank. For
     * example, ("When", "") shows value "When" with no key, while ("When", "Weekly") shows key
     * "When" and value "Weekly". A showIcon of false or null drops both the chevron and its size.
     */
    private fun setRowKeyValueContent(rowKeyValueView: ImpactRowKeyValueView, title: String, content: String?, showIcon: Boolean? = true) {
        val (actualTitle, actualContent) = if (!content.isNullOrEmpty()) Pair(title, content) else Pair("", title)
        rowKeyValueView.setContent(
                KeyValueData(
                        title = actualTitle,
                        value = actualContent,
                        resDrawableIcon = if (showIcon == true) TypeEightIds.chevronRight else null,
                        // ImpactRowKeyValueView requires an icon's size with its drawable.
                        iconSize = if (showIcon == true) au.com.valrevan.R.dimen.nav_icon_size else null,
                        resColorDrawableIconOverride = ColorRes.textPrimary,
                ))
    }

    fun setContent(item: ScheduledPaymentEditDetailsItem, itemAdapterListener: ItemAdapterListener) {
        listener = itemAdapterListener.get() as? PaymentConfirmationBase
        val scheduledPaymentEditDetail = item.item

        binding.g.setTextOrHide(scheduledPaymentEditDetail.availableFunds?.let { itemView.context.getString(CodesF.availableFundsText, it) }, View.INVISIBLE)
        val amountEditText = binding.f
        BehaviourTracker.attachView(BcCustomAttribute.bc_payment_amount_textfield, amountEditText)
        // Removing the watcher first stops the bound amount from being echoed to setAmount.
        amountEditText.removeTextChangedListener(amountChangeListener)
        val amountWithoutDecimalPoints = scheduledPaymentEditDetail.amount
        amountEditText.setTextKeepingSelection(amountWithoutDecimalPoints)
        amountEditText.addTextChangedListener(amountChangeListener)
        // The listener receives the amount field again on every bind.
        listener?.bindAttachmentView(amountEditText)
        val descriptionEditText = binding.b
        descriptionEditText.removeTextChangedListener(descriptionChangeListener)
        descriptionEditText.setSingleLine(true)
        // Rebuilding the array, instead of appending to it, stops the length and regex filters
        // from piling up across rebinds while keeping any other filters.
        val filters = descriptionEditText.filters.filterNot {
            // Length and regex filters set earlier are replaced by fresh ones below
            it is InputFilter.LengthFilter || it is RegexInputFilter
        }.toMutableList()
        filters.add(InputFilter.LengthFilter(18))
        // Allows only ASCII letters, digits, space and the listed punctuation, up to 18
        // characters. The empty string also matches.
        filters.add(RegexInputFilter("^[0-9a-zA-Z+@ !^\$%&'()\\*\\-:;=?.#_,\\[\\]\\/]*\$"))

        descriptionEditText.filters = filters.toTypedArray()
        binding.c.visibility = View.VISIBLE
        // A null descriptionEditable counts as not editable.
        descriptionEditText.isEnabled = scheduledPaymentEditDetail.descriptionEditable == true
        // Move on to the description field only when it can be edited
        amountEditText.imeOptions = if (descriptionEditText.isEnabled) {
            EditorInfo.IME_ACTION_NEXT
        } else {
            EditorInfo.IME_ACTION_DONE
        }

        descriptionEditText.setTextColor(getColor(itemView.context, if (scheduledPaymentEditDetail.descriptionEditable == false) ColorRes.disabledText else ColorRes.textPrimary))
        descriptionEditText.setTextKeepingSelection(scheduledPaymentEditDetail.description)
        descriptionEditText.addTextChangedListener(descriptionChangeListener)
        // The hint depends only on internalTransfer.
        descriptionEditText.setHint(if (scheduledPaymentEditDetail.internalTransfer) CodesF.transferDescriptionHint else CodesF.paymentDescriptionHint)
        val nonBlankProperties = listOf(
                scheduledPaymentEditDetail.paymentFrequency,
                scheduledPaymentEditDetail.payingWhen,
                scheduledPaymentEditDetail.untilWhen,
                scheduledPaymentEditDetail.arrivingWhen
        ).filterNot { it.isNullOrBlank() }

        // Becomes an empty string when all four values are blank, which setRowKeyValueContent
        // shows as a lone "When" value.
        val newSchedulePaymentDetail = nonBlankProperties.joinToString(separator = "\n")

        // A source of "cash", in any letter case, turns the feature off. A null account or null
        // source compares unequal, so it stays enabled.
        val isFeatureEnabled = !scheduledPaymentEditDetail.fromAccount?.source.equals("cash", ignoreCase = true)

        setRowKeyValueContent(binding.e, "When", newSchedulePaymentDetail, isFeatureEnabled)

        // The listener field is read at click time, so a tap reaches whichever listener the latest
        // bind stored.
        binding.e.setOnClickListener {
            listener?.clearAttachment()
        }

        // When disabled, the row ignores the click above and is drawn without a chevron, in the
        // disabled colour.
        binding.e.isEnabled = isFeatureEnabled
        binding.e.setContentColor(getColor(itemView.context, if (isFeatureEnabled) ColorRes.textPrimary else ColorRes.disabledText))

        // d is hidden but keeps its layout space.
        binding.d.setVisibleOrInvisible(false)
    }

    /**
     * attachToParent is false because RecyclerView attaches the item view itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(ScheduledPaymentEditDetailsBinding.inflate(layoutInflater, parent, false))
}
