package au.com.valrevan.mbo.repository.payments.model

import app.core.ApiException2 as ApiException

import java.math.BigDecimal

data class MboFilePaymentDetails(
    val fileName: String,
    val total: BigDecimal,
    val debtorCount: Int,
    val creditorCount: Int,
    val numberOfTransactions: Int,
    val type: ABAType,
    val debtors: List<FilePaymentTransactionDetails>,
    val creditors: List<FilePaymentTransactionDetails>,
    val pageToken: String?
) {
    /**
     * Merges another page of the same file. All header fields must match, or ApiException is
     * thrown. The result keeps this header, appends the other page's entries after these, and
     * takes that page's token.
     */
    fun add(fileDetails: MboFilePaymentDetails, isBpay: Boolean = false): MboFilePaymentDetails {
        if (fileDetails.fileName != fileName || fileDetails.total != total || fileDetails.numberOfTransactions != numberOfTransactions
            || fileDetails.type != type || fileDetails.debtorCount != debtorCount || fileDetails.creditorCount != creditorCount
        ) {
            throw ApiException("FileDetails are not consistent")
        } else {
            val mergeDebtors: MutableList<FilePaymentTransactionDetails> = debtors.toMutableList()
            val mergeCreditors: MutableList<FilePaymentTransactionDetails> = creditors.toMutableList()
            mergeDebtors.addAll(fileDetails.debtors)
            mergeCreditors.addAll(fileDetails.creditors)
            var newDebtors: List<FilePaymentTransactionDetails>? = null
            var newCreditors: List<FilePaymentTransactionDetails>? = null
            // For BPAY the merged lists are regrouped, so duplicates split across pages collapse
            // into one entry per account number and BSB.
            if (isBpay) {
                newDebtors = mergeDebtors.groupingDebtors()
                newCreditors = mergeCreditors.groupingCreditors()
            }
            return MboFilePaymentDetails(
                fileName,
                total,
                debtorCount,
                creditorCount,
                numberOfTransactions,
                type,
                if (isBpay && newDebtors != null) newDebtors else mergeDebtors,
                if (isBpay && newCreditors != null) newCreditors else mergeCreditors,
                fileDetails.pageToken
            )
        }
    }

    /**
     * Counts the entries held. After BPAY grouping this can be less than numberOfTransactions.
     */
    val totalTransactionDetails: Int
        get() = debtors.count() + creditors.count()
}

/**
 * Duplicate entries are grouped as one account using the account number and BSB as the unique identifier. The grouped
 * entry's transaction amount is the total of the group.
 *
 **/
fun List<FilePaymentTransactionDetails>.groupingDebtors(): List<FilePaymentTransactionDetails> {
    val newListFilePayDet: ArrayList<FilePaymentTransactionDetails> = ArrayList()
    // grouping debtor entries by account number and BSB
    val groupTransaction = groupBy { it.accountNumberAndBsb }
    groupTransaction.forEach { accountNumber ->
        // grouping calculate total payment amount for each accounts
        val groupAmountTotal: BigDecimal =
            accountNumber.value.fold(BigDecimal.ZERO) { sum, item -> sum + item.amount }
        // setting Debtor amount always as negative value
        var finalAmount = BigDecimal.ZERO
        // Only positive totals are negated, so zero or negative totals are kept. For example, 10
        // and 5 give -15, and 10 with -20 gives -10.
        if (groupAmountTotal > BigDecimal.ZERO) {
            finalAmount = groupAmountTotal.negate()
        } else {
            finalAmount = groupAmountTotal
        }
        // Get the account Name value from one of the entries
        val accountName = accountNumber.value.last()
        // creating summery of total list
        newListFilePayDet.add(
            FilePaymentTransactionDetails(
                accountName.accountName,
                accountNumber.key,
                finalAmount
            )
        )
    }
    // Every amount here is zero or below, so the ascending sort puts the largest debit first.
    return newListFilePayDet.sortedWith(compareBy({ it.amount }))
}

/**
 *  Duplicate entries are grouped as one account using the account number and BSB as the unique identifier. The grouped
 *  entry's transaction amount is the total of the group.
 */
fun List<FilePaymentTransactionDetails>.groupingCreditors(): List<FilePaymentTransactionDetails> {
    val newListFilePayDet: ArrayList<FilePaymentTransactionDetails> = ArrayList()
    // grouping Creditor entries by account number and BSB
    val groupPayeeBPayAcct = groupBy { it.accountNumberAndBsb }
    groupPayeeBPayAcct.forEach { payeeAccount ->
        // grouping calculate total payment amount for each accounts
        val groupPayeeBalance: BigDecimal =
            payeeAccount.value.fold(BigDecimal.ZERO) { sum, item -> sum + item.amount }
        // Get the account Name value from one of the entries
        val accountName = payeeAccount.value.last()
        // creating summery of total list
        newListFilePayDet.add(
            FilePaymentTransactionDetails(
                accountName.accountName,
                payeeAccount.key,
                groupPayeeBalance
            )
        )
    }
    // Creditor totals keep their sign, so the ascending sort puts the smallest amount first.
    return newListFilePayDet.sortedWith(compareBy({ it.amount }))
}
