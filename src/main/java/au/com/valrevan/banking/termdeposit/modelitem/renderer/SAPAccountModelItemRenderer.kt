/*
 * Renders a selectable SAP account row. The account fields follow the item's account LiveData, and
 * the selection state drives the highlight and an inline error when the balance is below the
 * item's initial deposit amount. Tapping the row toggles selection on the model item, which feeds
 * back through the selection observer.
 */
package au.com.valrevan.banking.termdeposit.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import au.com.valrevan.banking.termdeposit.modelitem.SapAccountModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import binding.SapAccountBinding
import app.util3.CurrencyFormatter
import app.util3.setVisible
import idling.IdlingResourceHolder
import tdresources.R as C
import uiresources.R

class SAPAccountModelItemRenderer(
        modelItem: SapAccountModelItem,
        modelItemRendererProvider: ModelItemRendererProvider,
): ModelItemRenderer<SapAccountModelItem>(modelItem, modelItemRendererProvider) {

    override fun onCreateView(inflater: LayoutInflater): View = inflater.inflate(C.layout.td_selectable_sap_account_item, null)

    override fun bind(v: View) {
        val binding = SapAccountBinding.bind(v)
        super.bind(v)
        observe(modelItem.sapAccountLiveData) {
            binding.nickName.text = it?.nickName
            binding.accountName.text = it?.accountName
            // The BSB and account number fill one formatted string; a null account clears all four
            // fields.
            binding.bsbAccountNumber.text = it?.let { context.getString(C.string.tdBsbAccountNumberText, it.bsb, it.accountNumber) }
            binding.balance.text = it?.let { context.getString(C.string.balance, CurrencyFormatter.formatAmountText(it.balanceAmount))}
        }

        observe(modelItem.isSelectedLiveData) {
            binding.layoutCheckBoxSelected.setVisible(it)
            if (binding.layoutCheckBoxSelected.isVisible) {
                binding.layoutCheckBoxSelected.setBackgroundResource(R.drawable.selectable_highlighted_background)
                // With no account or no balance, the highlight stays and the inline error is left
                // as it was.
                val balance = modelItem.sapAccountLiveData.value?.balanceAmount?.toDouble() ?: return@observe
                // For example, a balance of 4,999.50 against the default 5,000 shows the error and
                // swaps to the error background.
                if (balance < modelItem.initialDepositAmount) {
                    binding.inlineError.setVisible(true)
                    binding.layoutCheckBoxSelected.setBackgroundResource(R.drawable.layout_input_error_bg)
                } else {
                    binding.inlineError.setVisible(false)
                }
            } else {
                binding.inlineError.setVisible(false)
            }
        }

        // Toggles selection between acquire and release calls on IdlingResourceHolder, treating a
        // null selected value as unselected.
        v.setOnClickListener {
            IdlingResourceHolder.acquire()
            if (modelItem.isSelectedLiveData.value == true) {
                modelItem.select(false)
            } else {
                modelItem.select(true)
            }
            IdlingResourceHolder.release()
        }
    }
}
