/*
 * Holds a delivery choice read from JSON with Gson and turns it into display strings. The method
 * field decides which accessor returns data: COLLECT yields the address plus a formatted date and
 * time, DELIVERY yields the address alone, and any other value, null included, makes both return
 * null.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import utils.convertDate

data class Delivery(
    @field:SerializedName("delivery_method")
    var deliveryMethod: String? = null,
    @field:SerializedName("collection_date")
    var collectionDate: String? = null,
    @field:SerializedName("collection_time")
    var collectionTime: String? = null,
    @field:SerializedName("branch")
    var branch: String? = null,
    @field:SerializedName("postal_address")
    var postalAddress: PostalAddress? = null
) : Serializable {
    /**
     * Returns null unless the method is COLLECT, compared case-insensitively; the pair's second
     * value stays null when no collection date is set, even if an address exists.
     */
    fun getCollectionAddressAndTime(): Pair<String?, String?>? {
        return if ("COLLECT".equals(deliveryMethod, ignoreCase = true)) {
            val date = collectionDate
            var dateAndTime: String? = null
            if (date != null) {
                val time = collectionTime
                dateAndTime = if (time != null) {
                    // Keeps the HH:mm prefix, so a time of 09:15:00 becomes 09:15 and is rebuilt
                    // with seconds zeroed before parsing.
                    val shortTime = time.substring(0, 5)
                    // Fall back to the date alone when date and time cannot be parsed together
                    convertDate(
                        dateToBeParsed = "${date}T$shortTime:00",
                        fromPattern = "yyyy-MM-dd'T'HH:mm:ss",
                        toPattern = "dd MMM yyyy hh:mma"
                    ) ?: convertDate(date, "yyyy-MM-dd", "dd MMM yyyy")
                } else {
                    convertDate(date, "yyyy-MM-dd", "dd MMM yyyy")
                }
            }

            Pair(postalAddress?.fullAddress, dateAndTime)
        } else {
            null
        }
    }

    fun getDeliveryAddress(): String? {
        return if ("DELIVERY".equals(deliveryMethod, ignoreCase = true)) {
            postalAddress?.fullAddress
        } else {
            null
        }
    }
}
