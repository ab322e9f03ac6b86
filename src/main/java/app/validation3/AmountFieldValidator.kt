/*
 * Turns an AmountField into an error message. A recorded permission denial reason always wins.
 * Otherwise an immediate payment larger than the available balance gets the insufficient-funds
 * string, and anything else passes with null.
 */
package app.validation3

import android.content.res.Resources
import app.resources5.ResourceIds
import java.math.BigDecimal

class AmountFieldValidator: FieldValidator<AmountField>() {

    override fun getErrorMessage(
        resources: Resources,
        fieldToValidate: AmountField
    ): String? {
        return when {
            fieldToValidate.denialReason != null -> fieldToValidate.denialReason
            hasInsufficientFunds(fieldToValidate) -> resources.getString(
                ResourceIds.insufficientFunds
            )
            else -> null
        }
    }

    private fun hasInsufficientFunds(fieldToValidate: AmountField): Boolean {
        val amountToPay: BigDecimal? = fieldToValidate.amountToPay
        val accountBalance: BigDecimal? = fieldToValidate.accountBalance
        // Needs both values to be present and a schedule type of exactly "immediate". compareTo
        // ignores scale, so an amount of 100.00 against a balance of 99.5 is insufficient, while
        // 100.0 against 100.00 is not.
        return accountBalance != null && "immediate" == fieldToValidate.scheduleType && amountToPay != null && amountToPay.compareTo(
            accountBalance
        ) > 0
    }

    // Amount and balance validation
    override val type: Int
        get() {
            // Type 0 selects the account-and-denial branch in FieldToValidateConverter and the
            // balance and limit codes in ServiceErrorMapper.
            return 0
        }
}
