/*
 * Holds a single JWT string, declared non-null, under the name jwtToken.
 */
package com.valrevan.service.api.aichat.model

data class Token(
    val jwtToken: String
)
