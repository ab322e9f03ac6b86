/*
 * Holds the account fields that the early-closure screen displays, and is Serializable.
 */
package app.injection4

import java.io.Serializable

data class CloseTdBeforeMaturityUiState(
    val nickname: String,
    val bsb: String,
    val accountNumber: String,
    val accountName: String,
) : Serializable
