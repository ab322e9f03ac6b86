package au.com.valrevan.repository.accounts.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An account's product, copied field by field from ProductDto by ProductMapper. Every field has a
 * default, so Product() is an account with no product details yet.
 */
data class Product(
    @SerializedName("productKey")
    var productKey: String? = null,
    @SerializedName("productName")
    var productName: String? = null,
    @SerializedName("hasRewards")
    var hasRewards: Boolean = false,
    @SerializedName("productType")
    var productType: String? = null,
    @SerializedName("issuer")
    var issuer: String? = null,
    @SerializedName("bin")
    var bin: String? = null,
    @SerializedName("loanType")
    var loanType: String? = null
) : Serializable
