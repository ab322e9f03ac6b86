/*
 * Lists customer account types, which Gson reads through their annotations and other code reads
 * through fromValue.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName

enum class CustomerAccountType(val value: String) {
   @SerializedName("INDIVIDUAL")
   INDIVIDUAL("INDIVIDUAL"),

   @SerializedName("NON_INDIVIDUAL")
   NON_INDIVIDUAL("NON_INDIVIDUAL");

   companion object {
       /**
        * Returns null for any string that is unmatched or cased differently.
        */
       fun fromValue(value: String): CustomerAccountType? = values().firstOrNull{it.value == value}
   }
}
