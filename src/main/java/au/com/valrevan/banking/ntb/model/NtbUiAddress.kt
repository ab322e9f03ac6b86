/*
 * Serializable address form state holding either a searched address or manually entered fields;
 * edit items pair each value with its error text.
 */
package au.com.valrevan.banking.ntb.model

import java.io.Serializable

data class NtbUiAddress(
    val searchedAddress: String? = null,
    val isManuallyEntered: Boolean = false,
    val address: StringEditItem? = null,
    val line1: String? = null,
    val line2: String? = null,
    val line3: String? = null,
    val suburb: StringEditItem? = null,
    val postcode: StringEditItem? = null,
    val state: StringEditItem? = null
) : Serializable
