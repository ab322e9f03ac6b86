package errors

import com.valrevan.service.api.exception.MacServiceThrowable

/**
 * The service's answer that the user's PIN has to be reset before they can log in again; the
 * login screen answers it by opening forgot-PIN. Same forms as AccountLockedThrowable: a fixed
 * message unless the service's own text is given.
 */
class PinResetRequiredThrowable : MacServiceThrowable {

    companion object {
        private const val MESSAGE_PIN_RESET_REQUIRED = "PIN reset required"
    }

    constructor() : super(MESSAGE_PIN_RESET_REQUIRED)
    constructor(error: String) : super(error)
}
