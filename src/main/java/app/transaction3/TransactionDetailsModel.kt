/*
 * Loads one transaction through the overridable loadTransaction, builds a TransactionDetails view
 * from several repositories, and applies single-transaction edits such as attachments, tags, notes
 * and flags. get() first records the loaded transaction in the shared transactionDetails object.
 * It then merges seven lookups (transaction, account, merchant, payee with BSB name, stats, search
 * flag and maximum attachment size), and each emission is folded into that same object and passed
 * on only when it is valid. Every edit method acts on the first emission of loadTransaction, and
 * the attachment edits first fetch the account to get its token. The account, merchant, payee and
 * stats lookups turn errors into empty or absent results, so one failing source does not end the
 * merged stream.
 */
package app.transaction3

import accounts2.AccountApi
import analytics2.Analytics
import app.attachment4.AttachmentRepository
import app.auth.UserService2
import app.categories.TransactionTextFormatter
import app.core.ApiException2
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.option.None
import app.option.Option
import app.option.toOption
import app.payee3.PayeeRepository
import app.rx.justObservable
import app.rx.justSingle
import app.rx.toOptionalSingle
import app.stats.StatsRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.transaction.model.MerchantDetails
import au.com.valrevan.repository.transaction.model.PayeeDetails
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.search.model.SearchModel
import au.com.valrevan.transaction.model.TransactionDetails
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate

open class TransactionDetailsModel(
    private val mTransactionModel: TransactionRepositoryImpl,
    private val mAccountsRepository: AccountApi,
    private val mPayeeModel: PayeeRepository,
    private val mStatsModel: StatsRepository,
    private val mSearchModel: SearchModel,
    private val attachmentRepository: AttachmentRepository,
    private val userRepository: UserService2,
    private val analytics: Analytics,
    private val featureFlagManager: FeatureFlags
) : TransactionEditor {
    companion object {
        private const val TAG = "TransactionDetailsModel"
    }

    /**
     * Shared mutable state: get() writes the loaded transaction here, and every merged source
     * emission is folded into it, so id reads null until get() has loaded a transaction.
     */
    private val transactionDetails = TransactionDetails()

    /**
     * Looks the account up by this transaction's accountId; a failed lookup becomes an empty
     * stream, so the details simply get no account instead of an error.
     */
    private fun Transaction.findAccount(): Observable<Account> =
            mAccountsRepository
                    .findAccountWhere { it.matchAccountId(this@findAccount.accountId) }
                    .toObservable()
                    .onErrorResumeNext(Observable.empty())

    private fun getBsbShortName(bsb: String): Observable<String> =
            mPayeeModel.getBsb(bsb).map { it.shortName }

    /**
     * Re-reads the transaction by id and emits nothing when its merchantId is null or empty, or
     * when either lookup fails.
     */
    fun getMerchantDetails(transactionId: String): Observable<MerchantDetails> = mTransactionModel
            .getTransactionById(transactionId)
            .flatMap { transaction ->
                val merchantId = transaction.merchantId
                if (!merchantId.isNullOrEmpty()) {
                    mTransactionModel.getMerchantDetails(merchantId).toObservable()
                } else {
                    Observable.empty()
                }
            }
            .onErrorResumeNext(Observable.empty())

    /**
     * Uses the transaction's friendlyName as the stats key and stamps that name onto the result as
     * indexesTitle; a null or empty name, or any error, yields an empty stream.
     */
    private fun getStats(transactionID: String): Observable<Stats> = mTransactionModel
            .getTransactionById(transactionID)
            .flatMap { transaction ->
                val friendlyName = transaction.friendlyName
                if (!friendlyName.isNullOrEmpty()) {
                    mStatsModel
                            .getStats(friendlyName, true)
                            .map { stats ->
                                stats.indexesTitle = friendlyName
                                stats
                            }
                            .toObservable()
                } else {
                    Observable.empty()
                }
            }
            .onErrorResumeNext(Observable.empty())

    /**
     * Resolves payee details in three cases: inline details from the transaction are returned
     * directly, "posted" transactions are resolved through the matching SAP account, and all other
     * statuses give None.
     */
    private fun getPayeeDetailsFlow(transactionID: String): Observable<Option<PayeeDetails>> =
            mTransactionModel
                    .getTransactionById(transactionID)
                    .flatMapSingle { transaction ->
                        val details = transaction.toPayeeDetails()
                        if (details != null) {
                            Single.just<Option<PayeeDetails>>(details.toOption())
                        } else if (transaction.mStatus == "posted") {
                            // Without inline payee details, posted transactions resolve the payee through the SAP account
                            val sourceId = transaction.sourceId
                            val accountId = transaction.accountId
                            mAccountsRepository
                                    .getAccountListWrapper()
                                    .map { it.getOrNull() ?: AccountList() }
                                    .flatMap { accountList ->
                                        Observable.fromIterable(accountList.all)
                                                .filter(accountIdFilter(accountId))
                                                .filter(accountFromSapFilter())
                                                .firstOrError()
                                                .flatMap {
                                                    // Combines the fetched payee details with the
                                                    // account list and the payees for the saved MAC, so
                                                    // the combiner can replace the displayed name.
                                                    Single.zip(
                                                            mTransactionModel.getPayeeDetails(sourceId!!, accountId),
                                                            Single.just(accountList),
                                                            userRepository.getSavedMac().flatMap { mPayeeModel.getPayees(it.getOrNull()) },
                                                            payeeDetailsCombiner()
                                                    )
                                                }
                                                .toOptionalSingle()
                                                .onErrorReturn { None }
                                    }
                        } else {
                            Single.just<Option<PayeeDetails>>(None)
                        }
                    }
                    .onErrorResumeNext(Observable.empty())

    /**
     * Pairs each payee result with its BSB short name. With no details or no BSB it emits (details
     * or null, null), and a failed BSB lookup also falls back to a null name. A None input
     * therefore still reaches transactionDetails as (null, null).
     */
    private fun Observable<Option<PayeeDetails>>.resolveBsbNames(): Observable<Pair<PayeeDetails?, String?>> =
            flatMap { payeeDetails ->
                payeeDetails.getOrNull()?.bsb?.let { bsb ->
                    getBsbShortName(bsb).map { Pair<PayeeDetails?, String?>(payeeDetails.getOrNull(), it) }.onErrorReturn { Pair<PayeeDetails?, String?>(payeeDetails.getOrNull(), null) }
                } ?: Pair<PayeeDetails?, String?>(payeeDetails.getOrNull(), null).justObservable()
            }

    /**
     * Sets the payee's display name on the same PayeeDetails object and returns it. For example,
     * details with BSB B and account N, plus a saved payee with B/N and accountName "Rent" and no
     * own account with B/N, end up named "Rent".
     */
    private fun payeeDetailsCombiner(): Function3<PayeeDetails, AccountList, PayeeList, PayeeDetails> =
            Function3 { payeeDetails, accountList, payeeList ->
                if (payeeDetails.bsb != null && payeeDetails.accountNumber != null) {
                    // Only the first payee whose BSB and account number both equal the details'
                    // values is used, because break stops the loop.
                    for (i in 0 until payeeList.size()) {
                        val payee = payeeList.get(i)
                        if (payee.bsb != null && payee.bsb == payeeDetails.bsb && payee.accountNumber != null && payee.accountNumber == payeeDetails.accountNumber) {
                            payeeDetails.name = payee.accountName
                            break
                        }
                    }

                    // An own account with the same BSB and account number overrides a matching payee's name
                    for (i in 0 until accountList.size()) {
                        val ac: Account = accountList.all[i]
                        if (ac.bsb != null && ac.bsb == payeeDetails.bsb && ac.accountNumber != null && ac.accountNumber == payeeDetails.accountNumber) {
                            payeeDetails.name = ac.nickname
                            break
                        }
                    }
                }


                // The biller check runs last. When both key pairs are present, a saved payee with
                // the same biller code and reference sets shortName and wins over any name set
                // above.
                if (payeeDetails.referenceNumber != null && payeeDetails.code != null) {
                    for (i in 0 until payeeList.size()) {
                        val payee = payeeList.get(i)
                        if (payee.billerCode != null && payee.billerCode == payeeDetails.code && payee.reference != null && payee.reference == payeeDetails.referenceNumber) {

                            payeeDetails.name = payee.shortName
                            break
                        }
                    }
                }
                payeeDetails
            }

    private fun accountFromSapFilter(): Predicate<Account> = Predicate { account -> account.isFromSap() }

    /**
     * The destructured (id) is the Account's first component, compared with the transaction's
     * accountId.
     */
    private fun accountIdFilter(accountID: String): Predicate<Account> = Predicate { (id) ->
        id == accountID
    }


    // Has no transaction source of its own; subclasses supply one
    open fun loadTransaction() : Observable<Transaction> = throw NullPointerException()

    private fun isSearchEnabled(): Single<Boolean> = mSearchModel.isEnabled()

    /**
     * Uploads an attachment to the first loaded transaction. The account is fetched first because
     * the upload needs its token.
     */
    override fun addAttachment(path: String, mimeType: String): Single<Transaction> {
        val loadAction = loadTransaction()
        val getAccountPair: (Transaction) -> Single<Pair<Transaction, Account>> = { transaction ->
            mAccountsRepository
                    .getAccount(transaction.accountId)
                    .map { account -> transaction to account }
        }

        val attachToTransaction: (Pair<Transaction, Account>) -> Single<Transaction> = { pair ->
            val transaction = pair.first
            val account = pair.second

            val token = account.token
            if (token == null) {
                // A null token fails the Single with ApiException2 before the repository is
                // called.
                Single.error(ApiException2("account token can not be null"))
            } else {
                mTransactionModel.addAttachment(transaction.id, token, path, mimeType)
            }
        }

        // If loadTransaction completes without emitting, firstOrError fails with
        // NoSuchElementException and no account lookup happens.
        return loadAction
                .firstOrError()
                .flatMap(getAccountPair)
                .flatMap(attachToTransaction)
    }

    /**
     * Sends a one-element id list and returns the first transaction of the result. An empty result
     * list makes first() throw, which fails the Single.
     */
    override fun setInternalTransfer(isInternalTransfer: Boolean): Single<Transaction> {
        val loadAction = loadTransaction()

        val updateSelection: (Transaction) -> Single<Transaction> = { transaction ->
            mTransactionModel
                    .setInternalTransfer2(transactionIDs = listOf(transaction.id), isChecked = isInternalTransfer)
                    .map { transactions ->
                        transactions.first()
                    }
        }

        return loadAction.firstOrError().flatMap(updateSelection)
    }

    /**
     * Mirrors addAttachment: the account's token is required, and a null token fails before
     * deleteAttachment runs.
     */
    override fun removeAttachment(attachmentId: String): Single<Transaction> {
        val loadAction = loadTransaction()

        val getAccountPair: (Transaction) -> Single<Pair<Transaction, Account>> = { transaction ->
            mAccountsRepository
                    .getAccount(transaction.accountId)
                    .map { account -> transaction to account }
        }

        val deleteAttachment: (Pair<Transaction, Account>) -> Single<Transaction> = { pair ->
            val transaction = pair.first
            val account = pair.second

            val token = account.token
            if (token == null) {
                Single.error(ApiException2("account token can not be null"))
            } else {
                mTransactionModel.deleteAttachment(attachmentId, transaction.id, token)
            }
        }

        return loadAction
                .firstOrError()
                .flatMap(getAccountPair)
                .flatMap(deleteAttachment)
    }

    /**
     * Tags only the first loaded transaction and returns the repository's updated list unchanged.
     */
    override fun setTags(tags: List<String>): Single<List<Transaction>> {
        val loadAction = loadTransaction()
        val getAddTagsTransaction: (Transaction) -> Single<List<Transaction>> = { transaction ->
            mTransactionModel.tagTransactions(listOf(transaction.id), tags)
        }

        return loadAction.firstOrError().flatMap(getAddTagsTransaction)
    }

    override val id: String? get() = transactionDetails.transaction?.id

    /**
     * Saves the loaded transaction's categories, notes, tags and internal-transfer flag unchanged,
     * with only the selected flag replaced.
     */
    override fun setSelected(isSelected: Boolean): Single<Transaction> {
        val save: (Transaction) -> SingleSource<Transaction> = {
            mTransactionModel.updateTransaction(it.id,
                    it.categories,
                    it.notes,
                    it.tags,
                    isSelected,
                    it.isInternalTransfer)
        }

        return loadTransaction()
                .firstOrError()
                .flatMap(save)
    }

    /**
     * Toggles the "#tax" tag in the notes and saves them. Null notes count as empty, and the
     * tagging feature flag is passed to updateNotes.
     */
    override fun setTaxDeductible(isTax: Boolean): Single<Transaction> {
        val loadAction = loadTransaction()

        val loadPayee: (Transaction) -> Single<Transaction> = { transaction ->
            val id = transaction.id
            var notes = transaction.notes ?: ""

            if (isTax) {
                // Appends "#tax" only when it is absent, so repeated calls with true do not add it
                // twice. Removal below runs whether or not the tag is present.
                if (!TransactionTextFormatter.containsTag(notes, "#tax")) {
                    notes =
                            TransactionTextFormatter.appendTag(notes, "#tax")
                }
            } else {
                notes = TransactionTextFormatter.removeTag(notes, "#tax")
            }

            mTransactionModel
                    .updateNotes(listOf(id),
                            notes, featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName))
                    .flatMap { list -> list.first().justSingle() }
        }

        return loadAction.firstOrError().flatMap(loadPayee)
    }

    /**
     * doOnNext runs before firstOrError, so transactionDetails already holds the transaction when
     * the sources start. Only that first emission builds the sources.
     */
    override fun get(): Observable<TransactionDetails> =
            loadTransaction()
                    .doOnNext { transactionDetails.update(it) }
                    .firstOrError()
                    .flatMapObservable { it.buildDetailsSources() }

    /**
     * Merges the lookups with no ordering between them. Each value, of whatever type, goes through
     * the mapper returned by transactionDetails.update(), and only results passing isValid() are
     * emitted. The transaction re-read, search flag and file-size sources have no error fallback
     * here, so an error from any of them ends get().
     */
    private fun Transaction.buildDetailsSources(): Observable<TransactionDetails> {
        val transactionId = this.id
        // Typed as Observable<out Any> because the sources emit different types, all handled by
        // the same update mapper.
        val sources = mutableListOf<Observable<out Any>>(
                mTransactionModel.getTransactionById(transactionId),
                this.findAccount(),
                getMerchantDetails(transactionId),
                getPayeeDetailsFlow(transactionId).resolveBsbNames(),
                getStats(transactionId),
                isSearchEnabled().toObservable(),
                attachmentRepository.getMaxFileSize().toObservable()
        )

        return Observable
                .merge(sources)
                .map(transactionDetails.update())
                .filter(transactionDetails.isValid())
    }
}
