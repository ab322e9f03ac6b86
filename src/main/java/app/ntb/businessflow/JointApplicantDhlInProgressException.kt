package app.ntb.businessflow

/** The joint applicant already has a Dhl application in progress (the party match's group). */
class JointApplicantDhlInProgressException(message: String) : Exception(message)
