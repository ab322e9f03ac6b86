/*
 * Each route joins "IN_TERM" and a suffix, e.g. "IN_TERMReviewAtMaturity"; TermCloseAccountState
 * is the default route.
 */
package app.eligibility2

/** Navigation routes prefixed with "IN_TERM". */
sealed class TermStatus {
    companion object {
        private val statusName = "IN_TERM"
        val defaultRoute: String get() = TermCloseAccountState.route
    }

    object TermCloseAccountState : TermStatus() {
        val route = statusName + "CloseAccount"
    }

    object ReviewAtMaturityState : TermStatus() {
        val route = statusName + "ReviewAtMaturity"
    }

    object ReviewBeforeMaturityState : TermStatus() {
        val route = statusName + "ReviewBeforeMaturity"
    }

    /**
     * navigateToGraceSuccess targets this route, "IN_TERMGraceSuccess".
     */
    object GraceSuccessState : TermStatus() {
        val route = statusName + "GraceSuccess"
    }
}
