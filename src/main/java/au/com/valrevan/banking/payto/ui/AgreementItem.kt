/*
 * Holds one agreement's id, status pill, payee and short description, and is Serializable.
 */
package au.com.valrevan.banking.payto.ui

import app.payto.ui.PillStatus
import java.io.Serializable

data class AgreementItem(
    val id: String,
    val status: PillStatus,
    val payee: String,
    val shortDescription: String
) : Serializable
