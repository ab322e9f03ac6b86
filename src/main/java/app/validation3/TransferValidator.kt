/*
 * Validates a transfer amount. A denial reason on the field is returned first. Otherwise an
 * insufficient-funds message is returned only when the schedule is "immediate", both balance and
 * amount are present, and the amount is above the balance. The internal-transfer flag, false by
 * default, picks which message is used.
 */
package app.validation3

import android.content.res.Resources
import app.resources5.R
import app.validation3.FieldBase.FieldValidationType

class TransferValidator @JvmOverloads constructor(isInternalTransfer: Boolean = false) : FieldValidator<AmountField>() {

    private val mInternalTransfer: Boolean = isInternalTransfer

    override val type: Int
        get() {
            return FieldValidationType.TRANSFER
        }

    override fun getErrorMessage(resources: Resources, fieldToValidate: AmountField): String? {
        val denialReason: String? = fieldToValidate.denialReason
        if (null != denialReason) return denialReason
        val accountBalance = fieldToValidate.accountBalance
        val amountToPay = fieldToValidate.amountToPay
        // Example: with a balance of 100, an amount of 100 passes and 100.01 fails.
        if (accountBalance != null && "immediate" == fieldToValidate.scheduleType
            && amountToPay != null && amountToPay.compareTo(accountBalance) > 0
        ) {
            if (mInternalTransfer) return resources.getString(R.string.insufficientFundsInternalTransferError)
            return resources.getString(R.string.insufficientFundsError)
        }
        return null
    }
}
