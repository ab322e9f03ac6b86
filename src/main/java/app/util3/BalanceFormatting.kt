package app.util3

import java.math.BigDecimal

/** The balance as money text with decimals: DateUtils.formatBalance under its top-level name. */
fun formatBalance(balance: BigDecimal): String = DateUtils.formatBalance(balance)

/** This amount as money text with decimals, as [formatBalance] gives it. */
@JvmName("formatBalanceOf")
fun BigDecimal.formatBalance(): String = DateUtils.formatBalance(this)
