/*
 * Serializable result of checking whether one PayId value of a type is available.
 */
package au.com.valrevan.repository.npp.model

import java.io.Serializable

data class PayIdAvailability(
    val payId: String,
    val type: String,
    val status: PayIdStatus
) : Serializable
