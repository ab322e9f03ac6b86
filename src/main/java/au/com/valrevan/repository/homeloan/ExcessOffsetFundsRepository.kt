package au.com.valrevan.repository.homeloan

import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds
import io.reactivex.Completable
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * Both fetch methods default forceRefresh to false, so callers get stored data unless they ask for
 * a refresh. PollableAccount is nested in HomeLoanRepositoryImpl, so this interface depends on
 * that class.
 */
interface ExcessOffsetFundsRepository {

    /**
     * Fetch [HomeLoanExcessOffsetFunds] for home loans with [resourceIds].
     *
     * [forceRefresh]: forces a refresh instead of using stored data
     */
    fun getHomeLoanExcessOffsetAccounts(resourceIds: List<String>, forceRefresh: Boolean = false):
            Single<List<HomeLoanExcessOffsetFunds>>

    /**
     * Update the excess offset state of [accounts], updated at [timeUpdated]
     */
    fun updateExcessOffsetAccounts(
        accounts: List<HomeLoanRepositoryImpl.PollableAccount>,
        timeUpdated: Instant
    ): Completable

    /**
     * Check if the HomeLoan [resourceId] has excess offset funds
     */
    fun hasExcessOffsetFund(resourceId: String): Boolean

    /**
     * Dismissed excess offset fund notification for selected home loan id
     */
    fun dismissExcessOffsetFund(resourceId: String): Completable

    /**
     * Poll for HomeLoan [homeLoanResourceId] updating status
     *
     * [timeUpdated] when the update happened
     * [resourceIdUpdated] the resourceId of the updated account
     */
    fun observePollHomeLoanExcessOffsetUpdate(
        homeLoanResourceId: String,
        timeUpdated: Instant? = null,
        resourceIdUpdated: String? = null
    ): Single<HomeLoanExcessOffsetFunds>

    /**
     * Observe a list of accounts with update activity
     */
    fun observeExcessOffsetAccounts(updatedAccountIds: List<String>): Single<List<HomeLoanRepositoryImpl.PollableAccount>>

    /**
     * Fetch the latest [HomeLoanExcessOffsetFunds] for all home loans
     *
     * [forceRefresh]: forces a refresh instead of using stored data
     */
    fun getAllHomeLoanExcessOffsetAccounts(
        forceRefresh: Boolean = false
    ): Single<List<HomeLoanExcessOffsetFunds>>

    /**
     * This empty companion object lets extension members be declared on
     * ExcessOffsetFundsRepository.Companion.
     */
    companion object
}

/**
 * HomeLoanRepositoryImpl implements the excess offset funds repository under this name, and the
 * application module hands it out as ExcessOffsetFundsRepository.
 */
typealias HomeLoanRepository = ExcessOffsetFundsRepository
