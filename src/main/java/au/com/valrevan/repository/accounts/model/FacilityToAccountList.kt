/*
 * Collects linked account details in the order they were added and derives the facility, the plain
 * accounts and the contact data from that list. Address and email come from the facility when
 * exactly one entry is a facility. Otherwise they come from the first entry with a non-null value.
 */
package au.com.valrevan.repository.accounts.model

import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import java.io.Serializable

/**
 * Model to handle Facility Accounts and return the correct data.
 * Facilities list should always only have 1 object,
 * the [linkedAccounts] can have multiple Facilities and Accounts.
 */
class FacilityToAccountList : Serializable {
    private val linkedAccounts = ArrayList<AccountDetails>()

    fun addAccount(accountDetails: AccountDetails) = linkedAccounts.add(accountDetails)

    /**
     * True only when exactly one entry is a facility. With two or more facilities this is false,
     * yet facility still returns the first of them.
     */
    val isFacility: Boolean
        get() = linkedAccounts.filter { it.isFacility }.size == 1

    val facility: AccountDetails?
        get() = linkedAccounts.firstOrNull { it.isFacility }

    val accounts: Iterable<AccountDetails>
        get() = linkedAccounts.filter { !it.isFacility }

    val linkedAccountsAndFacilities: Iterable<AccountDetails>
        get() = linkedAccounts

    val address: Address?
        get() = if (isFacility) {
            facility?.address
        } else {
            linkedAccounts.mapNotNull {
                it.address
            }.firstOrNull()
        }

    val email: String?
        get() = if (isFacility) {
            facility?.email
        } else {
            linkedAccounts.mapNotNull {
                it.email
            }.firstOrNull()
        }
}
