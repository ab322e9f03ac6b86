/*
 * Stateless factory that returns a ManageTagsInteractor for the current environment. When isMbo
 * reports true it builds the MBO implementation over mboTransactionRepository; otherwise it builds
 * the Pb implementation over transactionRepository. Analytics goes to both, and the repository of
 * the unchosen branch is not used.
 */
package app.transaction.factory

import analytics2.Analytics
import app.mbo.MboTransactionRepository
import app.transaction.tags.ManageTagsInteractor
import app.transaction.tags.ManageTagsInteractorMboImpl
import app.transaction.tags.ManageTagsInteractorPbImpl
import app.transactions2.TransactionRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment

class TagsReportPresenterFactory {

    fun create(
        mbankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        transactionRepository: TransactionRepository,
        mboTransactionRepository: MboTransactionRepository,
        analytics: Analytics
    ): ManageTagsInteractor {
        return if (mbankingMacUserAccountEnvironment.isMbo()) {
            ManageTagsInteractorMboImpl(mboTransactionRepository, analytics)
        } else {
            ManageTagsInteractorPbImpl(transactionRepository, analytics)
        }
    }
}
