/*
 * Checks PhoneValidatorImpl with Australian numbers. Both validate calls return the number in
 * E.164 form. A landline fails the mobile check with InvalidPhoneNumberException. A foreign number
 * passes or fails depending on the final boolean argument of validatePhoneNumber.
 */
package app.phone

import au.com.valrevan.helper.phonenumber.throwable.InvalidPhoneNumberException
import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneValidatorImplTest {

    private val validator = PhoneValidatorImpl()

    @Test
    fun mobileNumberComesBackInE164() {
        // The spaces go, the leading trunk 0 is dropped and the country code 61 is added, so 0412
        // 345 678 becomes +61412345678.
        assertEquals("+61412345678", validator.validateMobileNumber("0412 345 678", "AU", true))
    }

    @Test
    fun landlineIsAPhoneNumber() {
        assertEquals("+61298765432", validator.validatePhoneNumber("02 9876 5432", "AU"))
    }

    @Test(expected = InvalidPhoneNumberException::class)
    fun landlineIsNotAMobileNumber() {
        validator.validateMobileNumber("02 9876 5432", "AU", true)
    }

    @Test
    fun foreignNumberPassesWhenTheCountryIsNotRestricted() {
        // With the restriction off, the number keeps its own +64 prefix rather than being read as
        // Australian.
        assertEquals("+64211234567", validator.validatePhoneNumber("+64 21 123 4567", "AU", false))
    }

    @Test(expected = InvalidPhoneNumberException::class)
    fun foreignNumberFailsWhenTheCountryIsRestricted() {
        validator.validatePhoneNumber("+64 21 123 4567", "AU", true)
    }
}
