/*
 * Holds Gson-mapped metadata for a scheduled payment, with flags kept as an untyped value rather
 * than a fixed type. getFlagAsTransactionFlagsDto turns that value into a typed flags object by
 * writing it back to JSON and parsing the result as TransactionFlagsDto.
 */
package com.valrevan.service.api.account.model

import logging.Logger2
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.transaction.model.TransactionFlagsDto
import java.io.Serializable

data class ScheduledPaymentMeta(
    @SerializedName("category")
    val category: String? = null,

    @SerializedName("notes")
    val notes: String? = null,

    @SerializedName("tags")
    val tags: List<String>? = null,

    @SerializedName("flags")
    var flags: Any? = null) : Serializable {

    fun getFlagAsTransactionFlagsDto(): TransactionFlagsDto? {
        try {
            val gson = Gson()
            val flags = this.flags
            val flagsDto: TransactionFlagsDto? = if (flags != null) {
                // The JSON round trip accepts whatever Gson left in flags, such as a map from raw
                // JSON. A null flags, a null JSON string or any exception in either step gives
                // null, and an exception is also logged.
                val flagJson: String? = gson.toJson(flags)
                Logger2.debug("#flags (${flags::class.simpleName}) json from: $flagJson")
                if (flagJson != null) gson.fromJson(flagJson, TransactionFlagsDto::class.java) else null
            } else {
                null
            }
            Logger2.debug("Parsed #flags object from $flagsDto")
            return flagsDto
        } catch (e: Exception) {
            Logger2.error(e, "Parsing #flags from Tasks failed: ")
        }
        return null
    }

}
