/*
 * Password check result: its violations and a validity flag defaulting to false.
 */
package au.com.valrevan.repository.ntb.model

import java.io.Serializable

data class CheckPasswordResponse(
    val violations: List<CheckPasswordViolation>,
    val valid: Boolean = false
) : Serializable
