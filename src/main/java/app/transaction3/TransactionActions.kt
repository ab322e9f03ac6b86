/*
 * Applies edits to a fixed group of transactions given at construction and pairs them with their
 * accounts. Each action first re-reads the transactions from the repository by their ids, so edits
 * work on the stored state rather than the constructor copies. It then passes the fetched ids or
 * transaction-account pairs to a single repository update call. An account is paired with a
 * transaction when its number or id partially matches the transaction's account id.
 */
package app.transaction3

import accounts2.AccountApi
import accounts.isPartialMatch
import app.categories.TransactionTextFormatter
import app.dashboard.feature.FeatureFlag
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import app.core.FeatureFlags
import io.reactivex.Single

class TransactionActions(
    private val transactions: List<Transaction>,
    private val transactionModel: TransactionRepositoryImpl,
    private val accountsRepository: AccountApi,
    private val featureFlagManager: FeatureFlags,
) : TransactionBatchEditor {

    override fun getTransactions(): List<Transaction> {
        return transactions
    }

    override fun getTransactionsWithAccount(): Single<List<TransactionsWithAccount>> {
        // Looks up one account per fetched transaction; if any lookup fails, the zipped result
        // fails too.
        return fetchTransactions().flatMap { pairEachTransaction(it) }
    }


    override fun bulkUpdate(
        transactionIds: List<String>,
        category: String?,
        notes: String?,
        tags: List<String>?,
        applyAll: Boolean?,
        isInternalTransfer: Boolean?,
    ): Single<List<Transaction>> {
        // The ids sent to the update come from the freshly fetched transactions, so they cover the
        // constructor list only as far as the repository returned it.
        return fetchTransactions().flatMap { transactionList ->
            transactionModel.updateTransactions(
                ids = transactionList.map { it.id },
                category = category,
                notes = notes,
                tags = tags,
                applyAll = applyAll,
                internalTransfer = isInternalTransfer
            )
        }
    }

    override fun attachFile(path: String, mimeType: String): Single<List<Transaction>> {
        // Attachments are uploaded for transaction-account pairs, so a transaction whose account
        // is not found is left out of the upload.
        return fetchTransactionAccounts()
            .flatMap { uploadAttachments(path, mimeType, it) }
    }

    override fun setInternalTransfer(isInternalTransfer: Boolean): Single<List<Transaction>> {
        return fetchTransactions()
            .flatMap { applyInternalTransfer(isInternalTransfer, it) }
    }

    override fun addNote(note: String): Single<List<Transaction>> {
        return fetchTransactions().flatMap { applyNotes(note, it) }
    }

    override fun updateNotesAndTax(currentNotes: String?, isTax: Boolean): Single<List<Transaction>> {
        return fetchTransactions().flatMap { applyTaxNotes(currentNotes, isTax, it) }
    }

    private fun fetchTransactions(): Single<List<Transaction>> {
        // Only the first emission of the repository stream is used; if the stream completes
        // without emitting, firstOrError turns that into an error.
        return transactionModel.getTransactionsByIds(transactions.map { it.id }).firstOrError()
    }

    private fun fetchTransactionAccounts(): Single<List<TransactionsWithAccount>> {
        // An empty group fails at once with an error instead of issuing lookups.
        return if(transactions.isNotEmpty()) {
            val accounts = getAccountsFor(transactions)
            val getTransactionsByIds = transactions.map { it.id }
            // From here, transactions names this fetched Single and shadows the property; the ids
            // above were taken from the property before the shadowing.
            val transactions = transactionModel.getTransactionsByIds(getTransactionsByIds).firstOrError()

            // Accounts and fetched transactions are combined, then each transaction takes the
            // first account in that list that matches it.
            Single.zip(accounts, transactions) { accounts, transactions ->
                accounts.pairEachTransaction(transactions)
            }
        } else {
            Single.error(Throwable("No Transactions found"))
        }
    }

    private fun uploadAttachments(
        imagePath: String,
        mimeType: String,
        transactionAccounts: List<TransactionsWithAccount>
    ): Single<List<Transaction>> = transactionModel.addAttachments(transactionAccounts, imagePath, mimeType)

    private fun applyInternalTransfer(
        isInternalTransfer: Boolean,
        transactions: List<Transaction>
    ): Single<List<Transaction>> {
        val transactionIds = transactions.map { it.id }
        return transactionModel.setInternalTransfer2(transactionIds, isInternalTransfer)
    }

    private fun applyNotes(note: String, transactions: List<Transaction>): Single<List<Transaction>> {

        return transactionModel.updateNotes(
            transactions.map { it.id },
            note,
            isTaggingFeatureEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
        )
    }

    private fun applyTaxNotes(note: String?, isTaxRelated: Boolean, transactions: List<Transaction>): Single<List<Transaction>> {
        val textFormatter = TransactionTextFormatter
        val tag = "#tax"
        val currentNote = note ?: ""

        // A true flag adds the tag only when it is absent, so repeated calls leave one tag, and a
        // false flag removes it; a null note is treated as an empty string first.
        val taxNotes = when {
            isTaxRelated -> if (textFormatter.containsTag(currentNote, tag)) currentNote else textFormatter.appendTag(currentNote, tag)
            else -> textFormatter.removeTag(currentNote, tag)
        }

        return transactionModel.updateNotes(
            transactions.map { it.id },
            taxNotes,
            isTaggingFeatureEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
        )
    }

    // Pairs each transaction with the first account matching its account id; unmatched transactions are skipped.
    private fun List<Account>.pairEachTransaction(transactions: List<Transaction>): List<TransactionsWithAccount> {
        return transactions.mapNotNull { transaction ->
            this.firstOrNull {
                isPartialMatch(it.accountNumber, transaction.accountId) ||
                        isPartialMatch(it.id, transaction.accountId)
            }?.let {
                TransactionsWithAccount(transaction = transaction, account = it)
            }
        }
    }

    private fun pairEachTransaction(transactions: List<Transaction>): Single<List<TransactionsWithAccount>> {
        val singleTransactions = transactions.map { transaction ->

            accountsRepository.getAccount {
                isPartialMatch(accountNumber, transaction.accountId) ||
                        isPartialMatch(id, transaction.accountId)
            }.map {
                TransactionsWithAccount(transaction = transaction, account = it)
            }
        }

        return Single.zip(singleTransactions) {
            // filterIsInstance keeps only TransactionsWithAccount entries and drops any other
            // results from the combined list.
            it.filterIsInstance<TransactionsWithAccount>()
        }
    }

    private fun getAccountsFor(transactions: List<Transaction>): Single<List<Account>> {
        // One lookup runs per transaction, so transactions sharing an account yield that account
        // more than once, in transaction order.
        val singleAccounts = transactions.map { transaction ->
             accountsRepository.getAccount {
                isPartialMatch(accountNumber, transaction.accountId) ||
                        isPartialMatch(id, transaction.accountId)
            }
        }

        return Single.zip(singleAccounts) {
            // The zipper receives an untyped array, and the type filter turns it into a typed
            // account list.
            it.filterIsInstance<Account>()
        }
    }
}
