/*
 * Builds the tag-editing interactor for the current environment. The constructor captures the
 * original tags, the report flag and the identifiers of the affected transactions. create asks the
 * environment whether isMbo holds, then wires one of two implementations with the matching subset
 * of those values and repositories. Analytics goes to both.
 */
package app.transaction.factory

import analytics2.Analytics
import app.payee3.PaymentModel
import app.transaction.tags.EditTagsInteractor
import app.transaction.tags.EditTagsInteractorMboImpl as EditTagsMboInteractor
import app.transaction.tags.EditTagsInteractorPbImpl as EditTagsPbInteractor
import app.transactions2.TransactionRepository
import accounts2.AccountApi
import app.mbo.MboTransactionRepository
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionReference
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment

class TagsPresenterFactory(
    private val originalTags: List<String>,
    private val generateTagReport: Boolean,
    private val transactionIds: List<String>,
    private val accountIds: List<String>,
    private val transactionReferences: List<MboTransactionReference>
) {

    fun create(
        mbankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        transactionRepository: TransactionRepository,
        accountsRepository: AccountApi,
        paymentModel: PaymentModel,
        mboTransactionRepository: MboTransactionRepository,
        analytics: Analytics
    ): EditTagsInteractor {
        // The MBO branch reads only originalTags, transactionReferences and
        // mboTransactionRepository. In this branch generateTagReport, transactionIds, accountIds
        // and the other repositories are ignored.
        return if (mbankingMacUserAccountEnvironment.isMbo()) {
            EditTagsMboInteractor(
                originalTags,
                transactionReferences,
                mboTransactionRepository,
                analytics
            )
        } else {
            // This branch uses transactionIds and accountIds instead of transactionReferences, and
            // it leaves mboTransactionRepository unused.
            EditTagsPbInteractor(
                originalTags,
                generateTagReport,
                transactionIds,
                accountIds,
                transactionRepository,
                accountsRepository,
                paymentModel,
                analytics
            )
        }
    }
}
