/*
 * Collects the parts of a transaction's detail state one value at a time. update routes each
 * incoming object by its runtime type into a property that only it can write, then returns the
 * same instance, so results from several sources fold into one holder. isValid passes once both a
 * transaction and an account are present. getApplyAllHintText classifies the held transaction by
 * debit/credit code, classifier and merchant fields into a title category, which builds the hint
 * text. equals and hashCode cover the fetched data and the search flag.
 */
package au.com.valrevan.transaction.model

import android.content.res.Resources
import app.option.Option
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.transaction.model.MerchantDetails
import au.com.valrevan.repository.transaction.model.PayeeDetails
import au.com.valrevan.repository.transaction.model.Transaction
import functions.DashboardItemsMapper
import functions.ValidityCheck
import app.core.orEmpty

class TransactionDetails {

    /**
     * Each of these stays null until update receives a value of its type.
     */
    var transaction: Transaction? = null
        private set
    var account: Account? = null
        private set
    var merchantDetails: MerchantDetails? = null
        private set
    var merchantStats: Stats? = null
        private set
    var payeeDetails: PayeeDetails? = null
        private set
    var institution: String? = null
        private set

    val institutionName: String?
        get() = institution

    private var mShowSearch: Boolean = false
    var transactionApplyButtonState: TransactionApplyButtonState = TransactionApplyButtonState()

    /**
     * Holds the last Long passed to update, and is 0 before that.
     */
    private var maxAttachmentSize: Long = 0
        private set

    val maxAttachmentSizeInBytes: Long
        get() = maxAttachmentSize

    var accounts: List<Account> = emptyList()

    /**
     * Only transaction and account are checked, so merchant, payee and stats data may still be
     * missing.
     */
    fun isValid(): ValidityCheck<TransactionDetails> = ValidityCheck {
        transaction != null && account != null
    }

    /**
     * Each mapped item changes and returns this same object, not a copy.
     */
    fun update(): DashboardItemsMapper<Any, TransactionDetails> =
        DashboardItemsMapper<Any, TransactionDetails> { update(it) }

    /**
     * Any Long sets the attachment size and any Boolean sets the search flag. A Pair's null parts
     * keep the old values, and a part of the wrong type throws ClassCastException. An Option sets
     * payee details only if it holds a PayeeDetails. Other types throw IllegalArgumentException.
     */
    fun update(what: Any?): TransactionDetails {
        when (what) {
            null -> {
                // A null update leaves the details unchanged
            }
            is Transaction -> transaction = what
            is Account -> account = what
            is MerchantDetails -> merchantDetails = what
            is Stats -> merchantStats = what
            is Boolean -> mShowSearch = what
            is Long -> maxAttachmentSize = what
            is Pair<*, *> -> {
                (what.first as PayeeDetails?)?.let { payeeDetails = it }
                (what.second as String?)?.let { institution = it }
            }
            is Option<*> -> (what.getOrNull() as? PayeeDetails)?.let { payeeDetails = it }
            is TransactionApplyButtonState -> transactionApplyButtonState = what
            else -> throw IllegalArgumentException("Class ${what.javaClass.simpleName} not supported yet ")
        }
        return this
    }

    /**
     * Returns null when no transaction is held.
     */
    fun getApplyAllHintText(resources: Resources): ApplyAllText? {
        return transaction?.run {
            getApplyAllTitleCategory(this)?.getApplyAllHintText(resources)
        }
    }

    private fun getApplyAllTitleCategory(txn: Transaction): ApplyAllTitleCategory? {
        // Debit or credit is read from the held transaction's crDrCode, and any other code,
        // including null, gives NotRecognised. For example, a DR funds_transfer with an empty
        // toAccountNumber and a non-empty payId gives Payid.
        return when {
            "DR" == transaction?.crDrCode -> when (txn.mClassifier) {
                "funds_transfer" -> when {
                    // Because the account number is checked first, a transfer carrying both is
                    // titled by BSB and account.
                    txn.toAccountNumber.orEmpty().isNotEmpty() -> ApplyAllTitleDebitCategory.BsbAcc(
                        txn.toAccountBsb,
                        txn.toAccountNumber
                    )
                    (txn.payId.orEmpty()).isNotEmpty() -> ApplyAllTitleDebitCategory.Payid(
                        txn.payId
                    )
                    else -> defaultDebitCategory(txn)
                }
                "debit_card" -> purchaseDebitCategory(txn)
                "withdrawal_ofi" -> withdrawalDebitCategory(txn)
                "bpay" -> if (txn.merchantId.orEmpty().isEmpty()) {
                    ApplyAllTitleDebitCategory.BpayWithoutMerchantID(txn.toBillerCode)
                } else {
                    ApplyAllTitleDebitCategory.BpayWithMerchantID(txn.friendlyName)
                }
                "creditcard_retail_purchase" -> purchaseDebitCategory(txn)
                "creditcard_cash_advance" -> withdrawalDebitCategory(txn)
                else -> defaultDebitCategory(txn)
            }
            "CR" == transaction?.crDrCode -> when {
                (transaction?.mClassifier == "funds_transfer" || transaction?.mClassifier == "bpay") &&
                    transaction?.merchantId?.isNotEmpty() == true ->
                    ApplyAllTitleCreditCategory.TransferWithMerchantID(txn.friendlyName)
                (transaction?.mClassifier == "funds_transfer" || transaction?.mClassifier == "deposit") &&
                    transaction?.merchantId?.isEmpty() == true ->
                    ApplyAllTitleCreditCategory.TransferWithoutMerchantID
                else -> {
                    // Reached for other classifiers and for a null merchantId, which fails both
                    // the isEmpty and isNotEmpty tests above. For example, a deposit with a null
                    // merchantId ends in DefaultWithoutMerchantID.
                    if (transaction?.merchantId?.isNotEmpty() == true) {
                        ApplyAllTitleCreditCategory.DefaultWithMerchantID(txn.friendlyName)
                    } else {
                        ApplyAllTitleCreditCategory.DefaultWithoutMerchantID
                    }
                }
            }
            else -> ApplyAllTitleDebitCategory.NotRecognised
        }
    }

    /**
     * Decides by a non-blank friendlyName, whereas the withdrawal and default helpers decide by
     * merchantId.
     */
    private fun purchaseDebitCategory(txn: Transaction) =
        if (transaction?.friendlyName.isNullOrBlank().not()) {
            ApplyAllTitleDebitCategory.PurchaseWithMerchantID(txn.friendlyName)
        } else {
            ApplyAllTitleDebitCategory.PurchaseWithoutMerchantID
        }

    private fun withdrawalDebitCategory(txn: Transaction): ApplyAllTitleDebitCategory =
        if (transaction?.merchantId.orEmpty().isEmpty()) {
            ApplyAllTitleDebitCategory.WithdrawalWithoutMerchantID
        } else {
            ApplyAllTitleDebitCategory.WithdrawalWithMerchantID(txn.friendlyName)
        }

    private fun defaultDebitCategory(txn: Transaction): ApplyAllTitleDebitCategory =
        if (txn.merchantId.orEmpty().isEmpty()) {
            ApplyAllTitleDebitCategory.DefaultWithoutMerchantID
        } else {
            ApplyAllTitleDebitCategory.DefaultWithMerchantID(txn.friendlyName)
        }

    fun canShowSearch(): Boolean = mShowSearch

    /**
     * Apply button state, attachment size and accounts are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionDetails) return false
        if (mShowSearch != other.mShowSearch) return false
        if (transaction != other.transaction) return false
        if (account != other.account) return false
        if (merchantDetails != other.merchantDetails) return false
        if (payeeDetails != other.payeeDetails) return false
        if (merchantStats != other.merchantStats) return false
        if (institution != other.institution) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields that equals compares, so equal instances hash alike; a null
        // property contributes 0.
        var result = transaction.hashCode()
        result = 31 * result + (account.hashCode())
        result = 31 * result + (merchantDetails.hashCode())
        result = 31 * result + (payeeDetails.hashCode())
        result = 31 * result + (merchantStats.hashCode())
        result = 31 * result + (if (mShowSearch) 1 else 0)
        result = 31 * result + (institution.hashCode())
        return result
    }
}
