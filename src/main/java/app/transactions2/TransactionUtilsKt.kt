/*
 * Extension properties that treat a transaction as a credit when its code is "CR" and give
 * non-credit amounts a negative sign.
 */
package app.transactions2

import au.com.valrevan.repository.transaction.model.Transaction
import java.math.BigDecimal

val Transaction.isCredit: Boolean
    get() {
        return crDrCode != null && crDrCode == "CR"
    }

val Transaction.toNegativeAmount: BigDecimal
    get() {
        // Credits keep their amount; positive non-credit amounts are negated
        return if (isCredit) {
            amount
        } else {
            // Zero and already-negative amounts pass through unchanged, so 25.00 becomes -25.00
            // but -3 stays -3.
            if (amount > BigDecimal.ZERO) {
                amount.negate()
            } else {
                amount
            }
        }
    }
