/*
 * Holds an optional postal address with an edit flag that defaults to false; it is Serializable
 * because AccountDetails, which is Serializable, holds one.
 */
package au.com.valrevan.repository.user.model

import java.io.Serializable

data class Address(var addressLine1: String? = null, var addressLine2: String? = null, var addressLine3: String? = null, var addressLine4: String? = null, var postcode: String? = null, var state: String? = null , var suburb: String? = null , var country: String? = null, var isCanEdit: Boolean = false) : Serializable
