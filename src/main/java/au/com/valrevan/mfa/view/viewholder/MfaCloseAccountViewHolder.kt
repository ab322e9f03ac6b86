/*
 * Binds one close-account disbursement to a list row. The clearing system code sets both the
 * settlement label and whether the BSB/account row appears. The creditor name and disbursement
 * amount are then filled in from the item's nested fields, each passed through orDefault. String
 * resources are resolved by the private getString helper against the row's context.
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
import com.valrevan.service.api.payment.model.BbCloseAccountDisbursements
import databinding.MfaCloseAccountBinding
import app.core.BsbFormatter
import repository.orDefault
import app.resources.StringIds

class MfaCloseAccountViewHolder private constructor(private val binding: MfaCloseAccountBinding) : RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(MfaCloseAccountBinding.inflate(layoutInflater, parent, false))

    private fun getString(@StringRes stringRes: Int): String = itemView.context.getString(stringRes)

    internal fun setContent(item: BbCloseAccountDisbursements) {
        binding.run {

            // Pair of (label, show account row). Only "CHEQUE" hides the account row. A null
            // settlementInfo or an unlisted code falls to else, which shows the raw code through
            // orDefault and keeps the row visible; for example "XYZ" gives the label "XYZ" and an
            // account row.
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
            closeDistributionAccount.isVisible = rowData.second
            // The account row's content is rewritten only when the row is shown, so a recycled
            // holder bound to a cheque keeps the earlier item's text, hidden.
            if (rowData.second) {
                // The combined BSB and account string feeds both the visible value and, through
                // AccountNumberFormatter, the content description, so both describe the same
                // number.
                val bsbAccountNumber = BsbFormatter.combineBsbAccount(item.creditorAccount?.accountIdentificationIssuer, item.creditorAccount?.accountIdentification).orDefault()
                closeDistributionAccount.setContent(
                    KeyValueData(
                        title = getString(StringIds.accountNumberTitle),
                        value = bsbAccountNumber,
                        valueContentDescription = AccountNumberFormatter.formatBsbAccount(bsbAccountNumber)
                    )
                )
            }

            // setup disbursementRow
            disbursementRow.setContent(KeyValueData(getString(StringIds.disbursementAmountTitle), item.disbursementAmount?.amount?.formatBigDecimal().orDefault()))

            // Only the final disbursement hides the divider below it.
            closeDistributionSeparator.isVisible = item.isLast.not()
        }
    }
}
