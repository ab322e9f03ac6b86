/*
 * Returns the last three characters of the given string, or the whole string when it is shorter
 * than three.
 */
package app.resources5

object PhoneNumberSuffix {
    fun lastDigits(mobileNumber: String): String {
        val length = mobileNumber.length
        if (length < 3) {
            return mobileNumber
        }

        return mobileNumber.substring(
            startIndex = length - 3,
            endIndex = length
        )
    }
}
