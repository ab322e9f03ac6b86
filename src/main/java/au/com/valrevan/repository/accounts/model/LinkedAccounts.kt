package au.com.valrevan.repository.accounts.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * A loan facility's entry in the facility hierarchy with the offset accounts linked to it. It is
 * filled field by field; a field the service leaves out stays null.
 */
class LinkedAccounts : Serializable {
    var id: String? = null
    var loanType: String? = null
    var balance: String? = null
    var limit: BigDecimal? = null
    var linkedAccounts: List<LinkedOffsetAccount>? = null
}
