package validation

/** An option whose industry type is not accepted for the business; carries the option's code. */
class IndustryTypeError(val code: String) : Throwable(code)
