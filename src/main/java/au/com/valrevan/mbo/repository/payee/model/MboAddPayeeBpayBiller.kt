/*
 * Holds BPAY biller details for a new payee, with a variableCrn flag and an optional crn that is
 * null unless given.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable

data class MboAddPayeeBpayBiller(
    val billerCode: String,
    val crn: String? = null,
    val variableCrn: Boolean,
    val billerShortName: String,
    val fullName: String
) : Serializable
