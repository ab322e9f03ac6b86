/*
 * Validates phone numbers by delegating to the shared toE164 helper, adding a libphonenumber type
 * check for mobile numbers.
 */
package app.phone

import app.phone2.toE164
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneValidatorImpl() : PhoneValidator {
    /**
     * Only numbers typed exactly MOBILE pass the predicate; FIXED_LINE_OR_MOBILE and unknown types
     * do not.
     */
    override fun validateMobileNumber(phoneNumber: String?, defaultRegionCode: String, restrictCountry: Boolean): String {
        return toE164(phoneNumber, defaultRegionCode, restrictCountry) { number, util ->
            util.getNumberType(number) == PhoneNumberUtil.PhoneNumberType.MOBILE
        }
    }

    /**
     * No type predicate is passed, so the number type is not checked.
     */
    override fun validatePhoneNumber(phoneNumber: String?, defaultRegionCode: String, restrictCountry: Boolean): String {
        return toE164(phoneNumber, defaultRegionCode, restrictCountry)
    }
}
