package au.com.valrevan.repository.accounts.model

import java.io.Serializable
import java.math.BigDecimal

/** A tier bound: an amount in a currency. */
data class InterestTierRange(
    val amount: BigDecimal,
    val currency: String,
) : Serializable
