/*
 * Declares validation of mobile and general phone numbers against a default region, each returning
 * a string.
 */
package app.phone

interface PhoneValidator {
    fun validateMobileNumber(phoneNumber: String?, defaultRegionCode: String, restrictCountry: Boolean): String

    fun validatePhoneNumber(phoneNumber: String?, defaultRegionCode: String, restrictCountry: Boolean = false): String
}
