/*
 * States of an available-cash lookup: loading, failed, or loaded with a BigDecimal balance.
 */
package au.com.valrevan.account.model

import java.math.BigDecimal

sealed class AvailableCashBalance {
    object Loading : AvailableCashBalance()
    object Failed : AvailableCashBalance()
    class Result(val balance: BigDecimal) : AvailableCashBalance()
}
