package app.phone

import app.phone2.PhoneNumberUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneValidatorImpl() : PhoneValidator {
    override fun validateMobileNumber(phoneNumber: String?, defaultRegionCode: String, restrictCountry: Boolean): String {
        // The predicate accepts only numbers classified exactly as MOBILE, so numbers typed
        // FIXED_LINE_OR_MOBILE are rejected.
        return PhoneNumberUtils.validePhoneNumber(phoneNumber, defaultRegionCode, restrictCountry) { number, util ->
            util.getNumberType(number) == PhoneNumberUtil.PhoneNumberType.MOBILE
        }
    }

    override fun validatePhoneNumber(phoneNumber: String?, defaultRegionCode: String, restrictCountry: Boolean): String {
        return PhoneNumberUtils.verifyValidPhoneNumber(phoneNumber, defaultRegionCode, restrictCountry)
    }
}
