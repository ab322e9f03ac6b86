/*
 * Each route joins the prefix and a suffix, e.g. "IN_GRACE" plus "Success" gives
 * "IN_GRACESuccess"; CloseAccountState is the default route.
 */
package app.eligibility2

/** Navigation routes prefixed with "IN_GRACE". */
sealed class GraceStatus {
    companion object {
        private val statusName = "IN_GRACE"
        val defaultRoute: String get() = CloseAccountState.route
    }

    object CloseAccountState : GraceStatus() {
        val route = statusName + "CloseAccount"
    }

    object SuccessState : GraceStatus() {
        val route = statusName + "Success"
    }
}
