package au.com.valrevan.repository.termdeposit.model

/**
 * Why a maturity instruction update was refused. A BAD_REQUEST error is matched to a type by its
 * title, ignoring case; NONE means no error, and GENERIC_ERROR covers every error that matches no
 * title, so neither of them has one.
 */
enum class UpdateTermDepositMaturityInstructionErrorType(val title: String?) {
    NONE(null),
    GENERIC_ERROR(null),
    PENDING_ACCOUNT_CLOSURE("PENDING_ACCOUNT_CLOSURE"),
    OUTSIDE_OF_GRACE_PERIOD("OUTSIDE_OF_GRACE_PERIOD"),
    MATURITY_UPDATE_NOT_ALLOWED("MATURITY_UPDATE_NOT_ALLOWED"),
    MATURITY_INFLIGHT_GRACE_INSTRUCTION("MATURITY_INFLIGHT_GRACE_INSTRUCTION")
}
