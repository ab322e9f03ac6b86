package au.com.valrevan.repository.wealth.model.beneficiary

import java.io.Serializable
import java.math.BigDecimal

/** One insured benefit of a wealth account: the kind of cover, the sum insured and the yearly premium. */
data class InsuredBeneficiary(
    val coverType: String,
    val coverAmount: BigDecimal,
    val annualPremium: BigDecimal
) : Serializable
