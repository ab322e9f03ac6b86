/*
 * Pairs a list of addresses with a separate foreign-address flag.
 */
package au.com.valrevan.banking.offset.model

import au.com.valrevan.repository.user.model.Address

data class EligibleAddresses(val addresses: List<Address>, val hasForeignAddress: Boolean)
