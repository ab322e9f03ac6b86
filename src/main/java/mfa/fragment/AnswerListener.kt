package mfa.fragment

/** The host that receives the answers to the MFA questions, under the name the question screen uses. */
typealias AnswerListener = MfaAnswersListener
