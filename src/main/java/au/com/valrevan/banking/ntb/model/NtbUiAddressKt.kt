/*
 * Null is invalid; search mode needs a non-blank searchedAddress, manual mode needs address,
 * suburb, postcode and state all valid, ignoring line1 to line3.
 */
@file:JvmName("NtbUiAddressKt")

package au.com.valrevan.banking.ntb.model

fun NtbUiAddress?.isValid() =
    this != null && (!isManuallyEntered && !this.searchedAddress.isNullOrBlank()
        || isManuallyEntered && address.isValid() && suburb.isValid() && postcode.isValid() && state.isValid())
