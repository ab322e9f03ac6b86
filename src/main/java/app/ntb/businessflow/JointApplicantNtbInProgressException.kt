package app.ntb.businessflow

/** The joint applicant already has a Ntb application in progress (the party match's group). */
class JointApplicantNtbInProgressException(message: String) : Exception(message)
