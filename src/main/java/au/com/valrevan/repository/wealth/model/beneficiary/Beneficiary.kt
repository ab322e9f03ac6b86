package au.com.valrevan.repository.wealth.model.beneficiary

import java.io.Serializable
import java.math.BigDecimal

/** One nominated beneficiary of a wealth account and the share of the benefit they receive. */
data class Beneficiary(
    val name: String,
    val relationship: String,
    val percentage: BigDecimal?,
    val dateOfBirth: String?,
    val gender: String?
) : Serializable
