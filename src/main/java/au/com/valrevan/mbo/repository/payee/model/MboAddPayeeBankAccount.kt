/*
 * Holds the account number, account name, BSB code and fiCode for a bank-account payee, all as
 * non-null strings.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable

data class MboAddPayeeBankAccount(
    val accountNumber: String,
    val accountName: String,
    val bsbCode: String,
    val fiCode: String
) : Serializable
