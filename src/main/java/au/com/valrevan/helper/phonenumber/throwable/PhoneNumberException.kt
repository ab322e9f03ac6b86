package au.com.valrevan.helper.phonenumber.throwable

/**
 * Base class for exceptions related to phone numbers.
 */
open class PhoneNumberException : Exception {
    /**
     * Open so specific phone-number errors can share one base type for a single catch.
     */
    constructor() : super()
    constructor(cause: Throwable) : super(cause)
}
