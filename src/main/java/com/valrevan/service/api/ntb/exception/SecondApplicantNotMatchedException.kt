package com.valrevan.service.api.ntb.exception

/**
 * Raised when the second applicant's details do not match those on the application.
 */
class SecondApplicantNotMatchedException(message: String) : Exception(message)
