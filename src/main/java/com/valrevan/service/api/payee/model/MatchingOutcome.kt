/*
 * Lists match outcomes, read by Gson or fromValue; both use the wire string, so FULL_MATCH is
 * found as MATCH.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName

enum  class MatchingOutcome(val value:String) {
    @SerializedName("MATCH")
    FULL_MATCH("MATCH"),

    @SerializedName("CLOSE_MATCH") CLOSE_MATCH("CLOSE_MATCH"), @SerializedName("NO_MATCH") NO_MATCH("NO_MATCH");

    companion object { fun fromValue(value: String): MatchingOutcome? = values().firstOrNull{it.value == value} }
}
