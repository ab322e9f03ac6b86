/*
 * Describes one agreement row: payee, initials, status pill and frequency, plus a nullable amount,
 * maximum, expiry instant and warning.
 */
package au.com.valrevan.banking.payto.ui.screen

import app.payto.ui.PillStatus
import java.math.BigDecimal
import org.threeten.bp.Instant

data class AgreementItem(
    val id: String,
    val status: PillStatus,
    val payee: String,
    val initials: String,
    val amount: BigDecimal?,
    val maxAmount: BigDecimal?,
    val frequency: String,
    val authorisationExpiry: Instant?,
    val warningMessage: String?
)
