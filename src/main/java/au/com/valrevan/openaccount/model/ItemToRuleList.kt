/*
 * Wraps the list of name-to-products entries found under the widget_products_map JSON key.
 */
package au.com.valrevan.openaccount.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ItemToRuleList(
    @SerializedName("widget_products_map")
    val itemToRuleList: List<ItemToRule>
) : Serializable
