/*
 * Holds the inputs for validating a biller payment as required non-null strings, with no format
 * checks here.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable

data class MboBillerPaymentValidationRequest(
    val billerCode: String,
    val crn: String,
    val paymentAmount: String,
    val paymentMethod: String,
    val entryMethod: String,
    val paymentDate: String
) : Serializable
