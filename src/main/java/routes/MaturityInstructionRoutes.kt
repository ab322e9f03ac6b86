package routes

/** The destinations of the maturity channel flow: at maturity, reinvestment options, submit, success. */
sealed class MaturityChannelRoute(val route: String) {
    object MaturityChannelAtMaturityEvent : MaturityChannelRoute("MATURITY_CHANNEL_AT_MATURITY")
    object MaturityChannelReinvestmentEvent : MaturityChannelRoute("MATURITY_CHANNEL_REINVESTMENT")
    object MaturityChannelSubmitEvent : MaturityChannelRoute("MATURITY_CHANNEL_SUBMIT")
    object MaturityChannelSuccessEvent : MaturityChannelRoute("MATURITY_CHANNEL_SUCCESS")

    companion object {
        val startRoute: String get() = MaturityChannelAtMaturityEvent.route
    }
}

/** The destinations of the orchestrator flow, which starts from the customer's current instructions. */
sealed class MaturityOrchestratorRoute(val route: String) {
    object MaturityOrchestratorInstructionEvent : MaturityOrchestratorRoute("MATURITY_ORCHESTRATOR_INSTRUCTION")
    object MaturityOrchestratorAtMaturityEvent : MaturityOrchestratorRoute("MATURITY_ORCHESTRATOR_AT_MATURITY")
    object MaturityOrchestratorReinvestmentEvent : MaturityOrchestratorRoute("MATURITY_ORCHESTRATOR_REINVESTMENT")
    object MaturityOrchestratorSubmitEvent : MaturityOrchestratorRoute("MATURITY_ORCHESTRATOR_SUBMIT")
    object MaturityOrchestratorSuccessEvent : MaturityOrchestratorRoute("MATURITY_ORCHESTRATOR_SUCCESS")

    companion object {
        val startRoute: String get() = MaturityOrchestratorInstructionEvent.route
    }
}

/** The grace period's change of term: the details, then the success screen. */
sealed class GraceChangeTermRoute(val route: String) {
    object ChangeTermDetailsEvent : GraceChangeTermRoute("GRACE_CHANGE_TERM_DETAILS")
    object ChangeTermSuccessEvent : GraceChangeTermRoute("GRACE_CHANGE_TERM_SUCCESS")

    companion object {
        val startRoute: String get() = ChangeTermDetailsEvent.route
    }
}

/** The grace period's withdrawal: withdraw and close the account, then the success screen. */
sealed class GraceWithdrawRoute(val route: String) {
    object WithdrawCloseAccountEvent : GraceWithdrawRoute("GRACE_WITHDRAW_CLOSE_ACCOUNT")
    object WithdrawSuccessEvent : GraceWithdrawRoute("GRACE_WITHDRAW_SUCCESS")

    companion object {
        val startRoute: String get() = WithdrawCloseAccountEvent.route
    }
}
