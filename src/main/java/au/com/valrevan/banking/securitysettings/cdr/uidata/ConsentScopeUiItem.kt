/*
 * Immutable Serializable holder of one scope's four non-null string fields.
 */
package au.com.valrevan.banking.securitysettings.cdr.uidata

import java.io.Serializable

data class ConsentScopeUiItem(
    val scopeId: String,
    val scopeName: String,
    val description: String,
    val historicalDate: String,
) : Serializable
