package au.com.valrevan.repository.wealth.model.balancehistory

import java.io.Serializable
import java.math.BigDecimal

/** An account's balance on one date; the date is the service's "yyyy-MM-dd" text. */
data class Balance(
    val date: String,
    val amount: BigDecimal
) : Serializable
