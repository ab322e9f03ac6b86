/*
 * Checks and normalizes Australian mobile numbers with PhoneValidator. Any exception thrown by
 * validation means the number is invalid.
 */
package ntb.flow

import app.phone.PhoneValidator
import app.resourceids3.ValueTable
import app.util3.ResourceProvider
import au.com.valrevan.mvp.MvpView

/* Function to normalize Australian mobile number */
fun String.normalizeAuPhoneNumber(phoneNumberRepository: PhoneValidator): String {
    // Starts with the input, so the original string is returned unchanged if validation throws.
    var normalizedPhone = this
    try {
        normalizedPhone = phoneNumberRepository.validateMobileNumber(this, "AU", true)
    } catch (e: Exception) {
        /* do nothing - return original number */
    }
    return normalizedPhone
}

/* Function to validate Australian mobile number, returns error message if invalid */
fun String.validatePhoneNumberView(phoneNumberRepository: PhoneValidator, view: MvpView?): String? {
    try {
        phoneNumberRepository.validateMobileNumber(this, "AU", true)
    } catch (e: Exception) {
        // A null view gives a null result, which callers cannot tell apart from a valid number.
        return view?.getResourceString(ValueTable.invalidMobileNumber)
    }
    return null
}

fun String.validatePhoneNumberProvider(
    phoneNumberRepository: PhoneValidator,
    stringProvider: ResourceProvider
): String? {
    try {
        phoneNumberRepository.validateMobileNumber(this, "AU", true)
    } catch (e: Exception) {
        return stringProvider.getResourceString(ValueTable.invalidMobileNumber)
    }
    return null
}
