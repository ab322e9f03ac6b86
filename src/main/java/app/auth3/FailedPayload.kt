/*
 * Serializable holder that carries one recover ErrorCopy value.
 */
package app.auth3

import app.errors5.ErrorCopy
import java.io.Serializable

data class FailedPayload(
    val recoverError: ErrorCopy
) : Serializable
