package au.com.valrevan.repository.accounts.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * A facility with its limits and funds and the loan accounts linked under it. It is filled field
 * by field; a field the service leaves out stays null.
 */
class FacilityHierarchy : Serializable {
    var id: String? = null
    var limit: BigDecimal? = null
    var originalLimit: BigDecimal? = null
    var originalBalance: BigDecimal? = null
    var balance: BigDecimal? = null
    var unclearedfunds: BigDecimal? = null
    var availablefunds: BigDecimal? = null
    var linkedAccounts: List<LinkedAccounts>? = null
}
