/*
 * Serializable account holder; isDuplicate defaults to false and resourceId to null.
 */
package au.com.valrevan.repository.offers.model

import java.io.Serializable

data class AccountHolder(
  val macId: String,
  val name: String,
  val isDuplicate: Boolean = false,
  val resourceId: String? = null
) : Serializable
