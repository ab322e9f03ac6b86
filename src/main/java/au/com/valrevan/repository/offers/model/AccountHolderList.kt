/*
 * Serializable list wrapper; as a plain class, it compares by reference.
 */
package au.com.valrevan.repository.offers.model

import java.io.Serializable

class AccountHolderList(
  val accountHolders: List<AccountHolder>
) : Serializable
