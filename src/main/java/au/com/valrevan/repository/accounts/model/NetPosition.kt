/*
 * Holds a net position with total assets and total liabilities as optional decimals, plus a count
 * of accounts missing a balance, mapped to JSON keys by Gson.
 */
package au.com.valrevan.repository.accounts.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The amounts default to null, so an unset amount stays apart from zero, while the missing-balance
 * count starts at 0.
 */
data class NetPosition(@SerializedName("mNetPosition") val netPosition: BigDecimal? = null,
                       @SerializedName("mTotalAssets") val totalAssets: BigDecimal? = null,
                       @SerializedName("mTotalLiabilities") val totalLiabilities: BigDecimal? = null,
                       @SerializedName("missingAccountBalanceCount") val missingAccountBalanceCount: Int = 0) : Serializable
