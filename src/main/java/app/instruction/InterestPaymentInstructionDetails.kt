package app.instruction

/** The same details under the name the account models and mappers use. */
typealias InterestPaymentInstructionDetails = OmniInterestPaymentInstructionDetails
