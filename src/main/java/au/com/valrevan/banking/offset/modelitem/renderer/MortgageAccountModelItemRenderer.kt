/*
 * Draws one linked mortgage account row and toggles its selection on tap. bind connects the view
 * binding to two observed sources. The account details fill the nickname, the account name and a
 * combined BSB and account-number line, and the selection flag shows or hides the tick layout. The
 * model item, not the view, keeps the selection.
 */
package au.com.valrevan.banking.offset.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import au.com.valrevan.banking.offset.modelitem.MortgageAccountModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import offsetbinding.LinkedMortgageAccountListItemBinding
import offsetresources.R
import app.util3.setVisible as setVisibleOrGone

class MortgageAccountModelItemRenderer(
    modelItem: MortgageAccountModelItem,
    modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<MortgageAccountModelItem>(modelItem, modelItemRendererProvider) {
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.linked_mortgage_account_list_item, null)
    }

    override fun bind(v: View) {
        val binding = LinkedMortgageAccountListItemBinding.bind(v)
        super.bind(v)
        observe(modelItem.mortgageAccountLiveData) { mortgageAccount ->
            binding.nickName.text = mortgageAccount?.nickName
            binding.accountName.text = mortgageAccount?.accountName
            // For example, a BSB of 062000 with account 12345678 gives "062000 | 12345678". A null
            // account gives null here, which clears the line.
            val accBsb = mortgageAccount?.let { "${it.bsb} | ${it.accountNumber}" }
            binding.bsbAndAccountNumber.text = accBsb
        }
        observe(modelItem.isSelectedLiveData) { it ->
            binding.layoutCheckBoxSelected.setVisibleOrGone(it)
        }

        // An unset flag counts as unselected, so the first tap selects the row and the next tap
        // deselects it.
        v.setOnClickListener { _ ->
            modelItem.select(!(modelItem.isSelectedLiveData.value ?: false))
        }
    }
}
