/*
 * Serializable texts, mac and two flow flags for a success screen.
 */
package app.auth3

import java.io.Serializable

data class SuccessUnlockMacPayload(
    val title: String,
    val message: String,
    val mac: String,
    val forwardToLogin: Boolean,
    val canCloseFlow: Boolean,
): Serializable
