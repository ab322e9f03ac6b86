package repayment2

import au.com.valrevan.repository.loan.model.CombinedRepayment
import au.com.valrevan.repository.loan.model.LoanExcessOffsetFaStatusRepayment
import io.reactivex.Single

interface RepaymentRepository {

    /**
     * Fetches loan repayments for the given resource IDs.
     */
    fun fetchRepayments(
        resourceIds: List<String>,
        forceRefresh: Boolean
    ): Single<List<LoanExcessOffsetFaStatusRepayment>>

    /**
     * Clears cached repayments for the given resource IDs, or all cached repayments when the list is empty.
     */
    fun clearCache(resourceIds: List<String>)

    /**
     * Fetches all accounts to determine loan accounts, then fetches repayments for them.
     * This is the use case where no specific resource IDs are provided.
     */
    fun fetchAllRepayments(forceRefresh: Boolean): Single<List<LoanExcessOffsetFaStatusRepayment>>

    /**
     * Polls repayment until its lastUpdates differ from [injectedLastUpdates].
     * Each request times out after [timeoutEachPolling]ms and retries wait [timeoutEachPolling]ms.
     * Once lastUpdates changes, returns the repayment.
     * If no changes are detected after [retries] retries, throws error.
     */
    fun pollRepaymentUntilUpdatesMatch(
        resourceIds: List<String>,
        injectedLastUpdates: Map<String, String>,
        timeoutEachPolling: Long = 2000,
        retries: Int = 4
    ): Single<List<CombinedRepayment>>

    /**
     * An empty companion still gives extensions a RepaymentRepository.Companion receiver to
     * target.
     */
    companion object
}
