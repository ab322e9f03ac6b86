package au.com.valrevan.repository.mfa.model

/** The message of the first error the failed MFA challenge returned, or null when it returned none. */
fun MfaRequestResult.Fail.errorMessage(): String? = errorList?.firstOrNull()?.message
