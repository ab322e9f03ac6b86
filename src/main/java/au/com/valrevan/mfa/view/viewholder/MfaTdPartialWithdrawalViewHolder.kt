/*
 * Fills a list row with one disbursement of a term-deposit partial withdrawal: the settlement
 * method, the creditor name, an optional BSB/account row and the amount. The clearing-system
 * mapping, account formatting and separator rule match the close-account row and differ only in
 * binding and view names.
 */
package au.com.valrevan.mfa.view.viewholder

import app.accessibility.text.AccountNumberFormatter
import app.util3.formatBigDecimal
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import com.valrevan.service.api.payment.model.BbTdPartialWithdrawalDisbursements
import databinding.MfaTdPartialWithdrawalBinding
import app.core.BsbFormatter
import repository.orDefault
import app.resources.StringIds

class MfaTdPartialWithdrawalViewHolder private constructor(private val binding: MfaTdPartialWithdrawalBinding) : RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent : ViewGroup) : this(MfaTdPartialWithdrawalBinding.inflate(layoutInflater, parent, false))

    private fun getString(@StringRes stringRes: Int): String = itemView.context.getString(stringRes)

    internal fun setContent(item: BbTdPartialWithdrawalDisbursements) {
        binding.run {
            // First is the label shown in settlementRow; second controls the account row. "CHEQUE"
            // gives false, "RTGS" and "DE" give true, and null or any other code gives true with
            // the code itself as the label.
            val rowData = when (item.settlementInfo?.clearingSystem) {
                "CHEQUE" -> Pair(getString(StringIds.clearingSystemCheque), false)
                "RTGS" -> Pair(getString(StringIds.clearingSystemRtgs), true)
                "DE" -> Pair(getString(StringIds.clearingSystemDe), true)
                else -> Pair(item.settlementInfo?.clearingSystem.orDefault(), true)
            }
            settlementRow.setContent(KeyValueData(getString(StringIds.clearingSystemTitle), rowData.first))

            // setup creditorRow
            creditorRow.setContent(KeyValueData(getString(StringIds.partyNameTitle), item.creditorAccount?.partyName.orDefault()))
            // setup BSB / Acc Number
            partialWithdrawalDistributionAccount.isVisible = rowData.second
            // Content is set only when the row is visible, so a cheque item leaves the previous
            // binding's account text in the hidden view.
            if (rowData.second) {
                // Issuer and identification are passed even when null. The combined string is
                // shown as the value and is also formatted by AccountNumberFormatter as the
                // content description.
                val bsbAccountNumber = BsbFormatter.combineBsbAccount(item.creditorAccount?.accountIdentificationIssuer, item.creditorAccount?.accountIdentification).orDefault()
                partialWithdrawalDistributionAccount.setContent(
                    KeyValueData(
                        title = getString(StringIds.accountNumberTitle),
                        value = bsbAccountNumber,
                        valueContentDescription = AccountNumberFormatter.formatBsbAccount(bsbAccountNumber)
                    )
                )
            }
            // setup disbursementRow
            disbursementRow.setContent(KeyValueData(getString(StringIds.disbursementAmountTitle), item.disbursementAmount?.amount?.formatBigDecimal().orDefault()))
            // Only the last disbursement hides its bottom separator.
            partialWithdrawalDistributionSeparator.isVisible = item.isLast.not()
        }
    }
}
