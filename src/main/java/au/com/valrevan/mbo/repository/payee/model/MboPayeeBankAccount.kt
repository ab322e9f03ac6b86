/*
 * Holds a payee's bank account details, with every field nullable and defaulting to null.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable

data class MboPayeeBankAccount(
    val accountNumber: String? = null,
    val accountName: String? = null,
    val bsbCode: String? = null,
    val fiCode: String? = null
) : Serializable
