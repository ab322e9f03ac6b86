package exceptions

/** A step of the new-to-bank flow asked for something the application does not hold. */
class NtbFlowException(message: String) : RuntimeException(message)
