/*
 * Serializable tax-details option; isTfnProvided defaults to null and access to NO_ACCESS.
 */
package au.com.valrevan.accountv2.model

import au.com.valrevan.repository.accounts.model.TaxDetailsAccessType
import java.io.Serializable

data class TfnIWTOption(
    val isTfnProvided: Boolean? = null,
    val access: TaxDetailsAccessType = TaxDetailsAccessType.NO_ACCESS
) : Serializable
