package validation

/** An option whose business activity code is not accepted; carries the option's code. */
class ActivityCodeError(val code: String) : Throwable(code)
