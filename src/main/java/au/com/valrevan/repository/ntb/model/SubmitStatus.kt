package au.com.valrevan.repository.ntb.model

/**
 * Where a submitted application stands. UNKNOWN stands for a status that is missing or not one
 * of these; callers treat it as absent.
 */
enum class SubmitStatus {
    ACTIVE,
    PENDING_APPROVAL,
    PENDING_PEGA,
    PENDING_EV,
    PENDING_ECDD,
    UNKNOWN
}
