/*
 * Loads one transaction straight from the repository by its id, with no account lookup or sync.
 * Everything else comes from TransactionDetailsModel, which receives all the remaining constructor
 * arguments.
 */
package app.transaction3

import accounts2.AccountApi
import analytics2.Analytics
import app.attachment4.AttachmentRepository
import app.auth.UserService2
import app.payee3.PayeeRepository
import app.stats.StatsRepository
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.search.model.SearchModel
import app.core.FeatureFlags
import io.reactivex.Observable

class TransactionByIdLoader(
    private val mTransactionId: String,
    private val transactionModel: TransactionRepositoryImpl,
    accountsRepository: AccountApi,
    payeeModel: PayeeRepository,
    statsModel: StatsRepository,
    searchModel: SearchModel,
    attachmentRepository: AttachmentRepository,
    userRepository: UserService2,
    analytics: Analytics,
    featureFlagManager: FeatureFlags
) : TransactionDetailsModel(transactionModel, accountsRepository, payeeModel, statsModel, searchModel,
    attachmentRepository, userRepository, analytics, featureFlagManager) {

    /**
     * Returns the repository observable as is, so its errors reach subscribers unwrapped, unlike
     * the account-based loader, which wraps them in ServiceException.
     */
    override fun loadTransaction(): Observable<Transaction> =
        transactionModel.getTransactionById(mTransactionId)
}
