package app.phone2

import au.com.valrevan.helper.phonenumber.throwable.InvalidPhoneNumberException
import au.com.valrevan.helper.phonenumber.throwable.PhoneNumberException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Converts a phone number into E.164 format.
 *
 * @param restrictCountry If set to true then the phone number will be checked to make sure the country code with the phone number matches the provided region code.
 * Example. Pass in "+61 (412) 345-678" with a region code of "US" would result in an exception but when the region code is set to "AU" then no exception would be raised.
 *
 * @param extraValidator Add support for your own number validation when the default method is not enough
 * @throws InvalidPhoneNumberException if the phone number is invalid
 */
@Throws(PhoneNumberException::class)
fun toE164(
    phoneNumber: String?,
    defaultRegionCode: String,
    restrictCountry: Boolean,
    extraValidator: (phoneNumber: Phonenumber.PhoneNumber, phoneNumberUtil: PhoneNumberUtil) -> Boolean = { _, _ -> true}
): String {
    // Every failure is rethrown as InvalidPhoneNumberException, including parse errors and the
    // exceptions raised below, so callers handle one type.
    try {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val parsedPhoneNumber = phoneNumberUtil.parse(phoneNumber, defaultRegionCode)
        val defaultRegionCodeToPhoneCode = phoneNumberUtil.getCountryCodeForRegion(defaultRegionCode)

        // The country check compares calling codes, not regions. "+61 412 345 678" with "US" fails
        // (61 ≠ 1), but regions sharing a code, like US and CA, pass.
        if ((restrictCountry && defaultRegionCodeToPhoneCode != parsedPhoneNumber.countryCode) || !phoneNumberUtil.isValidNumber(parsedPhoneNumber) || !extraValidator(parsedPhoneNumber, phoneNumberUtil)) {
            throw  InvalidPhoneNumberException()
        }

        // Yields the form "+61412345678": plus sign, country code, national number, no separators.
        return phoneNumberUtil.format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164) ?: throw  InvalidPhoneNumberException()
    } catch (e: Exception) {
        throw  InvalidPhoneNumberException(e)
    }
}

/**
 * This function is used to parse [this] string and print out
 * the national number of the phone number, with all spaces removed when [noBlankSpace] is true.
 * For an invalid phone number, it throws InvalidPhoneNumberException exception
 *
 * @param regionCode: the default region code
 */
fun String.formatNational(regionCode: String = "AU", noBlankSpace: Boolean = true): String {
    try {
        PhoneNumberUtil.getInstance().apply {
            // A number given with a leading + keeps its own country, and regionCode only applies
            // to numbers without it.
            val phoneNumber: Phonenumber.PhoneNumber = parse(this@formatNational, regionCode)
            if (!isValidNumber(phoneNumber)) throw InvalidPhoneNumberException()

            val nationalPhoneNumber =
                format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                    ?: throw InvalidPhoneNumberException()

            // AU mobile "0412 345 678" in national format becomes "0412345678". Only spaces are
            // stripped, so other separators stay.
            return if (noBlankSpace) nationalPhoneNumber.replace(" ", "") else nationalPhoneNumber
        }
    } catch (e: Exception) {
        throw InvalidPhoneNumberException(e)
    }
}
