package au.com.valrevan.repository.npp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A MAC allowed to make NPP payments while the NPP whitelist is in force. */
data class NppWhiteListedMac(
    @SerializedName("mac")
    val mac: String? = null
) : Serializable
