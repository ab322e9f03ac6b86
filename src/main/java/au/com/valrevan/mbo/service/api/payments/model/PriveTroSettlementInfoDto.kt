/*
 * Gson-mapped, Serializable holder for a clearing system string, mutable and null by default.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PriveTroSettlementInfoDto(
    @SerializedName("clearing_system")
    var clearingSystem: String? = null
) : Serializable
