/*
 * Serializable pairing of an input value with optional error text.
 */
package au.com.valrevan.banking.ntb.model

import java.io.Serializable

data class StringEditItem(
    val value: String,
    val error: String? = null
) : Serializable
