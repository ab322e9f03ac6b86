/*
 * Serializable texts, email and two flow flags for a success screen.
 */
package app.auth3

import java.io.Serializable

data class SuccessMacSentPayload(
    val title: String,
    val message: String,
    val email: String,
    val forwardToLogin: Boolean,
    val canCloseFlow: Boolean,
) : Serializable
