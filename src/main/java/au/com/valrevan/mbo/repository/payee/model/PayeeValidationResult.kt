/*
 * Reports the outcome of a payee duplicate check: either Duplicate, carrying its MboAddPayeeError
 * list, or the single shared NoDuplicate object.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable

sealed class PayeeValidationResult : Serializable {
    data class Duplicate(val errors: List<MboAddPayeeError>) : PayeeValidationResult()
    object NoDuplicate : PayeeValidationResult()
}
