/*
 * Pairs an account detail field type with an optional flag that defaults to false.
 */
package mbo.accounts.viewmodel

data class PriveTroDetailField(
    val fieldType: AccountDetailFieldType,
    val isOptional: Boolean = false
)
