package au.com.valrevan.helper.phonenumber.throwable

/**
 * An exception thrown when the phone number is invalid.
 */
class InvalidPhoneNumberException : PhoneNumberException {

	/**
	 * No message is set; the only extra data this exception can carry is an optional cause.
	 */
	constructor() : super()
	constructor(throwable: Throwable) : super(throwable)
}
