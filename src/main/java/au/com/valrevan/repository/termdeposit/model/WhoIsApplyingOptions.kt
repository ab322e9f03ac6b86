package au.com.valrevan.repository.termdeposit.model

/**
 * Who a term deposit application is for, as picked on the "who is applying" screen; UNKNOWN until
 * a choice is made.
 */
enum class WhoIsApplyingOptions {
    JUST_ME,
    WITH_SOMEONE_ELSE,
    COMPANY_TRUST,
    UNKNOWN
}
