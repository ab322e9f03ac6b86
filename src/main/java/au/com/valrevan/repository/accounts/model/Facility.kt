package au.com.valrevan.repository.accounts.model

import java.io.Serializable

/**
 * A facility and the ids of the accounts that belong to it. FacilityMapper fills it field by field
 * from the DTO; the amounts stay the strings the service sent.
 */
class Facility(
    var id: String? = null,
    var resourceId: String? = null,
    var partyId: String? = null,
    var productName: String? = null,
    var availableFunds: String? = null,
    var creditLimit: String? = null,
    var balance: String? = null,
) : Serializable {

    private val accountIds: MutableList<String> = ArrayList()

    /** The ids of the facility's accounts, in the order they were added. */
    val accountIdList: List<String>
        get() = accountIds

    /** An id that is already listed is not added twice. */
    fun addAccountId(accountId: String) {
        if (accountId !in accountIds) accountIds.add(accountId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Facility) return false
        return id == other.id && resourceId == other.resourceId && partyId == other.partyId &&
            productName == other.productName && availableFunds == other.availableFunds &&
            creditLimit == other.creditLimit && balance == other.balance && accountIds == other.accountIds
    }

    override fun hashCode(): Int = listOf(id, resourceId, partyId, productName, availableFunds, creditLimit, balance, accountIds).hashCode()
}
