/*
 * Holds the amount, available balance, schedule type and any permission denial reason that the
 * amount check reads.
 */
package app.validation3

import java.math.BigDecimal

class AmountField(
    public val amountToPay: BigDecimal?,
    public val accountBalance: BigDecimal?,
    public var denialReason: String?,
    public val scheduleType: String
) : FieldBase()
