/*
 * Wraps a Token under a single response field, mirroring the ChatHistory wrapper.
 */
package com.valrevan.service.api.aichat.model

data class JwtResponse(val response: Token)
