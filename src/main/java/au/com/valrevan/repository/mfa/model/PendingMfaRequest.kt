package au.com.valrevan.repository.mfa.model

import java.io.Serializable

/**
 * One MFA request still waiting for the user's answer, as listed in PendingMfaRequestList. No code
 * reads its details yet, so it holds none; it is Serializable because the list is.
 */
class PendingMfaRequest : Serializable
