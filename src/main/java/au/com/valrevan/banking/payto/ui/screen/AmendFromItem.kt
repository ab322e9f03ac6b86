/*
 * Sealed, so implementations must share this package and module.
 */
package au.com.valrevan.banking.payto.ui.screen

sealed interface AmendFromItem
