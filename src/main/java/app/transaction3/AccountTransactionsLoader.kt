/*
 * Resolves the account matching the stored account id, optionally syncs it, then loads one
 * transaction by its href id under that account. The account lookup feeds the resolved id into one
 * of two branches, chosen on each call. Both branches end in the same repository fetch, whose
 * errors are wrapped as ServiceException.
 */
package app.transaction3

import accounts2.AccountApi
import analytics2.Analytics
import app.attachment4.AttachmentRepository
import app.auth.UserService2
import app.dashboard.feature.FeatureFlag
import app.error3.ServiceException
import app.payee3.PayeeRepository
import app.stats.StatsRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.search.model.SearchModel
import app.core.FeatureFlags
import io.reactivex.Observable

class AccountTransactionsLoader(
    private val hrefId: String,
    private val accountId: String?,
    private val transactionModel: TransactionRepositoryImpl,
    private val accountsRepository: AccountApi,
    payeeModel: PayeeRepository,
    statsModel: StatsRepository,
    searchModel: SearchModel,
    attachmentRepository: AttachmentRepository,
    userRepository: UserService2,
    analytics: Analytics,
    private val featureFlagManager: FeatureFlags
) : TransactionDetailsModel(transactionModel, accountsRepository, payeeModel, statsModel, searchModel,
    attachmentRepository, userRepository, analytics, featureFlagManager) {

    /**
     * The branch is picked once per call. Sync runs only when an account id was given and the
     * TRANSACTION_SYNC flag is on; otherwise the fetch follows the lookup directly. Failures from
     * the lookup or the sync pass through unwrapped.
     */
    override fun loadTransaction(): Observable<Transaction> =
        accountsRepository.findAccountWhere { matchesAccount(it) }
            .map { accountIdOf(it) }
            .run {
                if (accountId != null && featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_SYNC.flagName))
                    flatMap { syncAndLoadTransactions(it) }
                        .flatMapObservable { loadTransactionsForAccount(it) }
                else
                    flatMapObservable { loadTransactionsByAccount(it) }
            }

    private fun matchesAccount(account: Account) = account.matchAccountId(accountId)
    private fun accountIdOf(account: Account) = account.id
    /**
     * Syncs just this account, then re-emits the same id so the fetch step can use it.
     */
    private fun syncAndLoadTransactions(actualAccountId: String) =
        transactionModel.syncTransaction(mutableListOf(actualAccountId)).map { actualAccountId }

    private fun loadTransactionsForAccount(actualAccountId: String) =
        loadTransactionsFor(actualAccountId)

    private fun loadTransactionsByAccount(actualAccountId: String) =
        loadTransactionsFor(actualAccountId)

    /**
     * Uses the id taken from the found account rather than the constructor's accountId; only
     * errors from this fetch become ServiceException.
     */
    private fun loadTransactionsFor(accountId: String) =
        transactionModel.getTransaction(hrefId, accountId)
            .onErrorResumeNext { error: Throwable -> toErrorResume(error) }

    private fun toErrorResume(error: Throwable) =
        Observable.error<Transaction>(ServiceException(error))
}
