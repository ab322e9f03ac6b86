/*
 * Holds the serializable state of a payment review screen: its loading phase, optional review
 * data, approve and submit flags, authoriser groups and an approver scenario.
 */
package payments.ui.screen

import app.util3.ImmutableList
import java.io.Serializable

/**
 * Only loadingState, showApprove and enableSubmitForApproval must be supplied; paymentData stays
 * null until review data exists.
 */
data class PaymentReviewState(val loadingState: LoadingState,
                                       val paymentData: PaymentReviewData? = null,
                                       val showApprove: Boolean,
                                       val enableSubmitForApproval: Boolean,
                                       val authoriserGroups: ImmutableList<AuthoriserGroup> = ImmutableList(listOf(*arrayOf<AuthoriserGroup>())),
                                       val approverScenario: ApproverScenario = ApproverScenario.SUFFICIENT_AUTHORITY) : Serializable {

    /**
     * When none is given, the state uses SUFFICIENT_AUTHORITY.
     */
    enum class ApproverScenario { SUFFICIENT_AUTHORITY, INSUFFICIENT_AUTHORITY, INSUFFICIENT_AUTHORITY_NO_APPROVERS, API_UNAVAILABLE }

    enum class LoadingState {
        INIT_LOADING,
        LOADING,
        SUCCESS,
        ERROR;

        fun isInitLoading() = this == INIT_LOADING
        fun isError() = this == ERROR
        fun isSuccess() = this == SUCCESS
    }
}
