/*
 * Holds one page of accounts as cursor-paginated edges plus page info, mapped from JSON by Gson's
 * serialized names and stamped with its receive time. Equality and hashing cover the receive time
 * as well as edges and page info.
 */
package au.com.valrevan.mbo.repository.account.model

import au.com.valrevan.repository.omnichannel.account.PriveTro
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.core.TimedResponse

data class AccountsPage (

  @SerializedName("edges") val edges: List<AccountEdge>? = null,

  @SerializedName("pageInfo") val pageInfo : PageInfo? = null,

  override var timeReceived: Long = now()

): TimedResponse(), Serializable {

	/**
	 * One account on the page together with its pagination cursor.
	 */
	data class AccountEdge (

	  @SerializedName("cursor") val cursor : String? = null,

	  @SerializedName("node") val node: PriveTro

	): Serializable
  
  /**
   * Tells whether more pages follow and the cursor to request them from.
   */
  data class PageInfo (

	@SerializedName("hasNextPage") val hasNextPage: Boolean? = null,

	@SerializedName("endCursor") val endCursor : String? = null

  ): Serializable

  // True when any account on the page has no formatted balance
  fun hasMissingBalance() =
	edges?.let { it ->
	  if (it.isEmpty()) return@let false
	  // Null or empty edges give false; one edge whose balance formats to "  " gives true.
	  it.any {
		val bal = it.node.formatBalance()
		bal==null || bal.isBlank()
	  }
	} ?: false

  /**
   * Pages with identical data but different receive times are unequal.
   */
  override  fun equals(other: Any?) : Boolean  {
	if (this === other) return true
	return other is AccountsPage && other.edges == edges && other.pageInfo == pageInfo && other.timeReceived==timeReceived
  }

  override  fun hashCode(): Int {
	// Kotlin's hashCode on a null list gives 0, so a page without edges still hashes.
	var result = edges.hashCode()
	result = 31 * result + (pageInfo?.hashCode() ?: 0)
	result = 31 * result + timeReceived.hashCode()
	return result
  }

  companion object {
	/**
	 * Its receive time is fixed once, when the companion object is initialised.
	 */
	val EMPTY_ACCOUNTS_PAGE = AccountsPage()
  }
}
