/*
 * Gson model pairing a name with the product strings read from the products key.
 */
package au.com.valrevan.openaccount.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ItemToRule (
    @SerializedName("name")
    var name: String,
    @SerializedName("products")
    var eligibleProductList: List<String>
) : Serializable
