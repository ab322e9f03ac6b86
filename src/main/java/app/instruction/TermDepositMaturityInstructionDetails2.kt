package app.instruction

/** The same details under the name the account models and mappers use. */
typealias TermDepositMaturityInstructionDetails2 = OmniTermDepositMaturityInstructionDetails
