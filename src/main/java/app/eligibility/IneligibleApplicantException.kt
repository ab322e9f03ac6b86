package app.eligibility

import app.core.ApiException2

/**
 * Exception thrown when the applicant is ineligible, carrying the error code that caused it
 *
 */
class IneligibleApplicantException(val errorCode: String) : ApiException2 ("Ineligible applicant: $errorCode")
