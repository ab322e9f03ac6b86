/*
 * Binds the tax-file-number status row of an account card. It sets the title, hides the sub-value
 * text, link icon and pencil icon, then shows them again according to the item's provision type.
 * For the declined and undetermined states, bindSubValue turns the sub-value into a tappable
 * phrase. That phrase and the link icon both copy a message to the clipboard and ask a dashboard
 * listener to refresh. A pencil tap reports this holder's adapter position to the listener.
 */
package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.account.model.AccountTaxDetailsProvisionType
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.TfnStatusItem
import au.com.valrevan.view.gone
import au.com.valrevan.view.visible
import clipboard.copyToClipboard
import app.observers.ColorResolver
import app.dashboard.listeners.DashboardItemListenerBase
import app.ui.binding.AccountCardBinding
import palette.ColorRes
import res.StringRes
import app.util3.createClickablePhrase

class TfnStatusDetailViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val binding: AccountCardBinding = AccountCardBinding.inflate(inflater, parent, false)
) : TfnStatusViewHolder(binding.root) {

    override fun setContent(item: TfnStatusItem?, itemAdapterListener: ItemAdapterListener?) {
        binding.titleText.text = getString(StringRes.TOL_TITLE_TEXT)
        // Resetting these three views first means a reused row never keeps icons or links left
        // over from an earlier bind.
        binding.txtSubValue.gone()
        binding.imgLink.gone()
        binding.imgPencil.gone()

        // When the item or its provision type is null, the else branch runs: detailText keeps
        // whatever it last showed and the pencil stays hidden.
        when(item?.item?.taxDetailsUiState?.provisionType) {
            AccountTaxDetailsProvisionType.TFN_OR_ABN_PROVIDED,
            AccountTaxDetailsProvisionType.TFN_PROVIDED,
            AccountTaxDetailsProvisionType.EXEMPTION_PROVIDED,
            AccountTaxDetailsProvisionType.ABN_PROVIDED -> {
                binding.detailText.text = getString(StringRes.TFN_STATUS_ASSOCIATED_TAX_DETAILS_PROVIDED_SUB_VALUE_TEXT)
                binding.imgPencil.visible()
            }
            AccountTaxDetailsProvisionType.NOT_PROVIDED -> {
                binding.detailText.text = getString(StringRes.TFN_STATUS_ASSOCIATED_TAX_DETAILS_DECLINED_SUB_VALUE_TEXT)
                bindSubValue(itemAdapterListener)
                binding.imgPencil.visible()
            }
            AccountTaxDetailsProvisionType.UNDETERMINED -> {
                binding.detailText.text = getString(StringRes.TFN_STATUS_ASSOCIATED_TAX_DETAILS_LOADING_OR_DOWN_SUB_VALUE_TEXT)
                bindSubValue(itemAdapterListener)
                binding.imgPencil.visible()
            }
            else -> {}
        }

        // The listener is attached on every bind, even when the pencil stays hidden. The position
        // is read at click time, so it tracks moves in the adapter.
        binding.imgPencil.setOnClickListener {
            itemAdapterListener?.get()?.onClick(bindingAdapterPosition)
        }
    }

    /**
     * Uses the same string as both the full text and the clickable phrase, so the whole sub-value
     * acts as one link in the link colour.
     */
    private fun bindSubValue(itemAdaptListener: ItemAdapterListener?) {
        val strSubValue = getString(StringRes.TFN_STATUS_SUB_VALUE_TEXT)
        binding.txtSubValue.text = createClickablePhrase(
            strSubValue,
            strSubValue,
            ColorResolver.getColor(binding.root.context, ColorRes.LINK_TEXT)
        ) {
            onSubValueClick(itemAdaptListener)
        }
        // Without LinkMovementMethod, the clickable span in txtSubValue would not receive taps.
        binding.txtSubValue.movementMethod = LinkMovementMethod.getInstance()

        binding.txtSubValue.visible()
        binding.imgLink.setOnClickListener {
            onSubValueClick(itemAdaptListener)
        }
        binding.imgLink.visible()
    }

    private fun onSubValueClick(itemAdapterListener: ItemAdapterListener?) {
        copyMessage()
        // Only listeners of this type are told about the click
        (itemAdapterListener?.get() as? DashboardItemListenerBase)?.onRefresh()
    }

    private fun copyMessage() {
        binding.root.context.copyToClipboard(getString(StringRes.DGET_OOPS_MSG))
    }

    /**
     * Resolves strings through the row's own view context.
     */
    private fun getString(resId: Int): String = binding.root.context.getString(resId)
}
