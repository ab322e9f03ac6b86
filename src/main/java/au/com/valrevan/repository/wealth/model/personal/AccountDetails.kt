/*
 * Immutable record of a wealth account's personal and adviser details, with two nested
 * WealthAddress values. The whole object graph implements Serializable, so instances can go
 * through Java serialization intact.
 */
package au.com.valrevan.repository.wealth.model.personal

import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so callers can build it with any subset of
 * named arguments. Being a data class, its equals, hashCode and copy cover all eighteen
 * properties, and copy shares the nested addresses rather than duplicating them.
 */
data class AccountDetails(val offerName: String? = null,
                          val dealerName: String? = null,
                          val accountName: String? = null,
                          val contactName: String? = null,
                          val accountType: String? = null,
                          val adviserEmail: String? = null,
                          val dateOfBirth: String? = null,
                          val adviserPhone: String? = null,
                          val accountNumber: String? = null,
                          val holderIdNumber: String? = null,
                          val tfnstatusDescription: String? = null,
                          val emailAddress: String? = null,
                          val contactTitle: String? = null,
                          val ttr: Boolean? = null,
                          val mailingAddress: WealthAddress? = null,
                          val service: String? = null,
                          val wealthAddress: WealthAddress? = null,
                          val adviserName: String? = null) : Serializable
