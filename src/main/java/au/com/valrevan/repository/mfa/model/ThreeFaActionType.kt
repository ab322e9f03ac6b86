/*
 * Maps an MFA action string to its enum constant; biometrics deregistration is the only constant
 * defined.
 */
package au.com.valrevan.repository.mfa.model

enum class ThreeFaActionType(val mfaAction: String) {
    ACTION_3FA_BIOMETRICS_DEREGISTRATION("BIOMETRICS_DEREGISTRATION");

    companion object {
        /**
         * Scans the constants for an exact, case-sensitive match and returns null when none
         * matches.
         */
        fun mfaActionOf(action: String): ThreeFaActionType? {
            values().forEach {
                if (it.mfaAction == action) return it
            }
            return null
        }
    }
}
