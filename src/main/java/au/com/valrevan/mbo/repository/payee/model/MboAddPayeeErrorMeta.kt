/*
 * Gson maps the JSON key duplicate_payee onto duplicatePayee, which stays null unless the key
 * holds a value.
 */
package au.com.valrevan.mbo.repository.payee.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboAddPayeeErrorMeta(
    @SerializedName("duplicate_payee")
    val duplicatePayee: MboDuplicatePayee? = null
) : Serializable
