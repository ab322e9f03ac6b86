/*
 * Immutable, Serializable address value with every field nullable and defaulting to null. Since
 * primary is a nullable Boolean, absent, true and false are three distinct states.
 */
package au.com.valrevan.repository.wealth.model.personal

import java.io.Serializable

data class WealthAddress(val country: String? = null,
                         val postcode: String? = null,
                         val addressLine1: String? = null,
                         val suburb: String? = null,
                         val addressLine2: String? = null,
                         val addressLine3: String? = null,
                         val state: String? = null,
                         val primary: Boolean? = null) : Serializable
