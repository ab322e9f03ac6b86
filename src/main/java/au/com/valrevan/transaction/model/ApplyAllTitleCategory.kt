package au.com.valrevan.transaction.model

import android.content.res.Resources
import app.core.BsbFormatter
import au.com.valrevan.R

/**
 * Which similar transactions "apply to all" reaches, worked out from a transaction: the same payee,
 * merchant or kind of transaction. Each kind names those transactions in the hint and confirm
 * texts; a transaction of no recognised direction gives no texts.
 */
sealed class ApplyAllTitleCategory {

    /** The words that name the similar transactions, or null when there are none to name. */
    protected abstract fun describe(resources: Resources): String?

    fun getApplyAllHintText(resources: Resources): ApplyAllText? =
        describe(resources)?.let { target ->
            ApplyAllText(
                hintText = resources.getString(R.string.apply_all_hint, target),
                confirmText = resources.getString(R.string.apply_all_confirm, target)
            )
        }
}

/** Money going out: named by the payee's account, PayID, biller or merchant, or the kind of payment. */
sealed class ApplyAllTitleDebitCategory : ApplyAllTitleCategory() {

    data class BsbAcc(val bsb: String?, val accountNumber: String?) : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_to_account, BsbFormatter.formatBsb(bsb), accountNumber.orEmpty())
    }

    data class Payid(val payId: String?) : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_to_pay_id, payId.orEmpty())
    }

    data class BpayWithoutMerchantID(val billerCode: String?) : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_to_biller, billerCode.orEmpty())
    }

    data class BpayWithMerchantID(val merchantName: String?) : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_to_merchant, merchantName.orEmpty())
    }

    data class PurchaseWithMerchantID(val merchantName: String?) : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_purchases_at, merchantName.orEmpty())
    }

    object PurchaseWithoutMerchantID : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_purchases)
    }

    data class WithdrawalWithMerchantID(val merchantName: String?) : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_withdrawals_at, merchantName.orEmpty())
    }

    object WithdrawalWithoutMerchantID : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_withdrawals)
    }

    data class DefaultWithMerchantID(val merchantName: String?) : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_to_merchant, merchantName.orEmpty())
    }

    object DefaultWithoutMerchantID : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_debits)
    }

    /** Neither a debit nor a credit: there is nothing to apply to. */
    object NotRecognised : ApplyAllTitleDebitCategory() {
        override fun describe(resources: Resources): String? = null
    }
}

/** Money coming in: named by the sender or merchant, or the kind of deposit. */
sealed class ApplyAllTitleCreditCategory : ApplyAllTitleCategory() {

    data class TransferWithMerchantID(val merchantName: String?) : ApplyAllTitleCreditCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_from_merchant, merchantName.orEmpty())
    }

    object TransferWithoutMerchantID : ApplyAllTitleCreditCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_transfers_in)
    }

    data class DefaultWithMerchantID(val merchantName: String?) : ApplyAllTitleCreditCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_from_merchant, merchantName.orEmpty())
    }

    object DefaultWithoutMerchantID : ApplyAllTitleCreditCategory() {
        override fun describe(resources: Resources): String =
            resources.getString(R.string.apply_all_credits)
    }
}
