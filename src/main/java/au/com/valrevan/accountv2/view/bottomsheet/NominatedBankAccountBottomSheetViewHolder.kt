/*
 * Renders a NominatedBankAccountData into the nominated-account row and routes taps on the row to
 * a sheet action listener. setContent binds the title, subtitle, account lines and divider in
 * turn. Each text binding first hides its views and then shows only the ones that have content, so
 * a recycled holder never keeps text from the previous item. A tap sends the item's sheetId to
 * whatever itemAdapterListener.get() returns, but only when that is a SheetActionListener.
 */
package au.com.valrevan.accountv2.view.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import au.com.valrevan.accountv2.view.bottomsheet.NominatedBankAccountBottomSheetItem.NominatedBankAccountData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.gone
import au.com.valrevan.view.visible
import databinding.NominatedBankAccountBinding
import layouts.LayoutIds
import app.sheet.SheetActionListener
import strings.StringIds
import textutil.StringUtils
import app.cashback.view.BaseItemViewHolder

class NominatedBankAccountBottomSheetViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<NominatedBankAccountBottomSheetItem>(
        inflater,
        LayoutIds.nominatedBankAccountItem,
        parent
    ) {

    /**
     * Binding is created eagerly from itemView at construction, so the layout must contain every
     * view referenced here.
     */
    private val binding: NominatedBankAccountBinding =
        NominatedBankAccountBinding.bind(itemView)

    private val context: Context
        get() = itemView.context

    /**
     * The no-account flag takes priority over the name and number. With isNoAccount true and
     * accountName "Savings", only the no-account message shows and the BSB line stays hidden.
     */
    private fun bindAccount(data: NominatedBankAccountData) {
        binding.txtAccountName.gone()
        binding.txtBsbAccountNumber.gone()

        if (data.isNoAccount) {
            binding.txtAccountName.text = context.getString(StringIds.td_me_no_nominated_account)
            binding.txtAccountName.visible()
        } else {
            with(data) {
                if (!StringUtils.isNullOrEmpty(accountName)) {
                    binding.txtAccountName.text = accountName
                    binding.txtAccountName.visible()
                }
                if (!StringUtils.isNullOrEmpty(bsbAccountNumber)) {
                    binding.txtBsbAccountNumber.text = bsbAccountNumber
                    binding.txtBsbAccountNumber.visible()
                }
            }
        }
    }

    private fun bindDivider(data: NominatedBankAccountData) {
        binding.divider.isVisible = data.showDivider
    }

    private fun bindSubTitle(data: NominatedBankAccountData) {
        binding.txtSub.gone()

        // A resource id of 0 counts as absent. For example, subTitleRes 0 with subTitle "Pending"
        // shows "Pending", and with both absent the view stays gone.
        if (data.subTitleRes != null && data.subTitleRes != 0) {
            with(binding.txtSub) {
                // The qualified receiver selects the holder's context property, not the TextView's
                // own context that with(binding.txtSub) would otherwise expose.
                text = this@NominatedBankAccountBottomSheetViewHolder.context.getString(data.subTitleRes)
                visible()
            }
        } else if (!StringUtils.isNullOrEmpty(data.subTitle)) {
            with(binding.txtSub) {
                text = data.subTitle
                visible()
            }
        }
    }

    private fun bindTitle(data: NominatedBankAccountData) {
        binding.txt.gone()

        // Same precedence as the subtitle: a non-zero titleRes wins, then a non-empty title, else
        // the title view stays hidden.
        if (data.titleRes != null && data.titleRes != 0) {
            with(binding.txt) {
                text = this@NominatedBankAccountBottomSheetViewHolder.context.getString(data.titleRes)
                visible()
            }
        } else if (!StringUtils.isNullOrEmpty(data.title)) {
            with(binding.txt) {
                text = data.title
                visible()
            }
        }
    }

    fun setContent(
        item: NominatedBankAccountData,
        itemAdapterListener: ItemAdapterListener
    ) {
        bindTitle(item)
        bindSubTitle(item)
        bindAccount(item)
        bindDivider(item)

        // The listener is replaced on every bind, so it always captures the currently bound item's
        // sheetId. If get() does not return a SheetActionListener, the safe cast yields null and
        // the tap does nothing.
        itemView.setOnClickListener {
            with(itemAdapterListener.get() as? SheetActionListener) {
                this?.onSheetSelected(item.sheetId)
            }
        }
    }
}
