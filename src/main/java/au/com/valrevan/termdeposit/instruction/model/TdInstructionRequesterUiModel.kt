/*
 * Serializable holder for the request time as text, empty by default.
 */
package au.com.valrevan.termdeposit.instruction.model

import java.io.Serializable

data class TdInstructionRequesterUiModel(
    val requestedDateTime: String = ""
) : Serializable
