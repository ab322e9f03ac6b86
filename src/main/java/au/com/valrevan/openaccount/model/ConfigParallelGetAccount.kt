/*
 * Serializable Gson model pairing an enable flag with a numeric maximum; constructor defaults are
 * false and zero.
 */
package au.com.valrevan.openaccount.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigParallelGetAccount(
	@SerializedName("enable")
	val enabled: Boolean = false,
	@SerializedName("numberAccountMax")
	val numberAccountMax: Int = 0
) : Serializable
