package au.com.valrevan.banking.ntb.navigator

import app.ntb.flow.ApplicationStep
import app.ntb.flow.isSecondApplicantStep as secondApplicantStep

/** True for the steps the second applicant fills in (ids 1000 to 1999). */
val ApplicationStep.isSecondApplicantStep: Boolean get() = secondApplicantStep()
