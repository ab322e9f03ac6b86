/*
 * Carries a BPAY biller's code, short name, CRN and variableCrn flag, each optional and null by
 * default.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable

data class MboPayeeBpayBiller(
    val crn: String? = null,
    val billerCode: String? = null,
    val billerShortName: String? = null,
    val variableCrn: Boolean? = null
) : Serializable
