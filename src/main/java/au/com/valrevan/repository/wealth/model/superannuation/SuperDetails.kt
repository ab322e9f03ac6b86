package au.com.valrevan.repository.wealth.model.superannuation

import java.io.Serializable
import java.math.BigDecimal

/** A super account's balance components and its benefits on death and disability; any may be missing. */
data class SuperDetails(
    val totalWithdrawalBalance: BigDecimal?,
    val preserved: BigDecimal?,
    val restrictedNonPreserved: BigDecimal?,
    val unrestrictedNonPreserved: BigDecimal?,
    val taxFreeComponent: BigDecimal?,
    val taxableComponent: BigDecimal?,
    val accrualForEarningsTax: BigDecimal?,
    val deathBenefit: BigDecimal?,
    val disabilityBenefit: BigDecimal?
) : Serializable
