package twofa

/** The host a security-question step reports to: the same contract as TwoFaQuestionListener. */
typealias SelectSecurityQuestionsListener = TwoFaQuestionListener
