/*
 * Gson-mapped ping reply; its one field comes from the JSON key location.
 */
package com.valrevan.service.api.ping.model

import com.google.gson.annotations.SerializedName

data class AuthenticatorPingDto(@SerializedName("location") val location: String)
