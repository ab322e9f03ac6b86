/*
 * Holds one transaction as Gson-mapped data: a flat record plus nested value types for account,
 * money amounts, status, description, derived flags, extended data, categories and attachments.
 * The boolean helpers read the nested flags in `metadata` and give false wherever any link in that
 * chain is null. The NPP text helpers return extended-data strings only for NPP transactions.
 * `mergeWith` folds two snapshots of the same transaction into a new instance, using the inherited
 * `timeReceived` to pick which snapshot's non-null fields win.
 */
package au.com.valrevan.mbo.repository.transaction.model

import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal
import java.util.Locale
import app.core.ApiException2
import app.core.TimedResponse

/**
 * Every property is nullable and defaults to null, so a partial payload still yields an instance.
 * `timeReceived` is the only `var`, and it is the sole input `mergeWith` uses to order two
 * snapshots.
 */
data class MboTransaction(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("resourceId")
    val resourceId: String? = null,

    @SerializedName("account")
    val account: Account? = null,

    @SerializedName("transactionDate")
    val transactionDate: String? = null,

    @SerializedName("amount")
    val amount: Currency? = null,

    @SerializedName("balance")
    val balance: Currency? = null,

    @SerializedName("status")
    val status: TransactionStatus? = null,

    @SerializedName("reference")
    val reference: String? = null,

    @SerializedName("direction")
    val direction: MboTransactionDto.Direction? = null,

    @SerializedName("description")
    val description: TransactionDescription? = null,

    @SerializedName("subStatus")
    val subStatus: MboTransactionDto.CieTransactionSubStatus? = null,

    @SerializedName("extendedData")
    val extendedData: ExtendedData? = null,

    @SerializedName("notes")
    val notes: String? = null,

    @SerializedName("tags")
    val tags: List<String>? = null,

    @SerializedName("metadata")
    val metadata: MboMetaData? = null,

    @SerializedName("categories")
    val categories: List<Category>? = null,

    @SerializedName("attachments")
    val attachments: List<MboAttachment>? = null,

    @SerializedName("deftSettlementNumber")
    val deftSettlementNumber: Int? = null,

    @SerializedName("timeReceived")
    override var timeReceived: Long = TimedResponse.now(),
) : TimedResponse(), Serializable {
    /**
     * MBO transaction money account
     */
    data class Account(
        @SerializedName("resourceId")
        val resourceId: String? = null,

        @SerializedName("bsb")
        val bsb: String? = null,

        @SerializedName("number")
        val number: String? = null,
    ) : Serializable

    /**
     * MBO transaction amount without currency
     */
    data class Currency(
        @SerializedName("amount")
        val amount: BigDecimal? = null,
    ) : Serializable

    /**
     * MBO transaction description
     */
    data class TransactionDescription(
        @SerializedName("value")
        val value: String? = null,

        @SerializedName("sourceValue")
        val sourceValue: String? = null,
    ) : Serializable

    /**
     * MBO transaction status
     */
    data class TransactionStatus(
        @SerializedName("value")
        val value: MboTransactionDto.CieTransactionStatus? = null,
    ) : Serializable

    /**
     * MBO transaction meta data
     */
    data class MboMetaData(
        @SerializedName("derivedFlags") val derivedFlags: DerivedFlags? = null,
    ) : Serializable {
        /**
         * Each flag has three states: true, false or null. The helpers on the outer class fold
         * null into false.
         */
        data class DerivedFlags(
            @SerializedName("deftConsolidated") val deftConsolidated: Boolean? = null,
            @SerializedName("deftIndividual") val deftIndividual: Boolean? = null,
            @SerializedName("npp") val npp: Boolean? = null,
            @SerializedName("bpay") val bpay: Boolean? = null,
        ) : Serializable
    }

    /**
     * `extendedDescription` and `endToEndId` are surfaced only through the NPP helpers below,
     * which also require the `npp` flag.
     */
    data class ExtendedData(
        @SerializedName("payer") val payer: String? = null,
        @SerializedName("payee") val payee: String? = null,
        @SerializedName("extensionUType") val extensionUType: String? = null,
        @SerializedName("service") val service: String? = null,
        @SerializedName("extendedDescription") val extendedDescription: String? = null,
        @SerializedName("endToEndId") val endToEndId: String? = null, // NPP payment reference entered by payer
        @SerializedName("purposeCode") val purposeCode: String? = null,
    ) : Serializable

    /**
     * Recursive through `subCategories`, so one category can carry a whole tree of nested
     * categories.
     */
    data class Category(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("subCategories") val subCategories: List<Category>? = null,
    ) : Serializable

    data class MboAttachment(
        @SerializedName("attachmentId") val attachmentId: String? = null,
        @SerializedName("attachmentName") val attachmentName: String? = null,
    ) : Serializable

    /**
     * Detect if a transactions is Npp.
     */
    fun isNpp() = metadata?.derivedFlags?.npp ?: false

    /**
     * If `metadata`, its `derivedFlags` or the flag itself is null, this gives false rather than
     * null.
     */
    fun isDeftConsolidated() = metadata?.derivedFlags?.deftConsolidated ?: false

    /**
     * If the flag or any object above it is missing, this gives false.
     */
    fun isBPay() = metadata?.derivedFlags?.bpay ?: false

    /**
     * Either DEFT flag set to true is enough. A null flag counts as not set, so consolidated =
     * null with individual = true still gives true.
     */
    fun isDeft() = (metadata?.derivedFlags?.deftConsolidated == true ||
            metadata?.derivedFlags?.deftIndividual == true)

    /**
     * True if the tags array contains the word tax (case insensitive)
     */
    fun hasTaxTag() = tags?.map { it.lowercase(Locale.ROOT) }?.contains(TAX_TAG) ?: false

    /**
     * Merges the current transaction with the provided one. The merge only happens if the provided transaction
     * has no `transactionId` or the same `transactionId` as the current one.
     *
     * Merges on a field by field basis giving preference to the more recently received transaction's value
     * when it is not `null`. The `resourceId` of the current transaction is always kept.
     * @param transaction is the @see [MboTransaction] to merge with the current transaction.
     * @return the merged transaction or the current transaction if the provided transaction is null.
     * @throws ApiException2 if the transactionIds don't match.
     */
    fun mergeWith(transaction: MboTransaction?): MboTransaction {
        // A null argument returns this same instance, not a copy.
        if (transaction == null) return this

        // An incoming null id always passes this check. If the current id is null, any non-null
        // incoming id fails it. For example, ids "a" and "b" throw, while "a" and null merge.
        if (transaction.id != null && transaction.id != id) {
            throw ApiException2(
                "Cannot merge transaction with different transactionId. Existing transaction id:" +
                    id + ", new transaction id:" + transaction.id
            )
        }

        // Only a strictly greater `timeReceived` makes `this` the newer snapshot. On a tie, the
        // argument wins. For example, with this = 100 and argument = 200 or 100, the argument's
        // non-null fields take precedence.
        val (olderTransaction, newerTransaction) = if (timeReceived > transaction.timeReceived) {
            Pair(transaction, this)
        } else {
            Pair(this, transaction)
        }

        // Each field is chosen whole, never merged element by element. Newer tags ["a"] over older
        // ["b"] give ["a"]. A newer empty list is non-null, so it also replaces the older list.
        // Because `copy` is called on `this`, any field not listed here comes from `this`.
        @Suppress("DEPRECATION")
        val mergedTransaction = copy(
            id = newerTransaction.id ?: olderTransaction.id,
            account = newerTransaction.account ?: olderTransaction.account,
            transactionDate = newerTransaction.transactionDate ?: olderTransaction.transactionDate,
            amount = newerTransaction.amount ?: olderTransaction.amount,
            balance = newerTransaction.balance ?: olderTransaction.balance,
            status = newerTransaction.status ?: olderTransaction.status,
            reference = newerTransaction.reference ?: olderTransaction.reference,
            direction = newerTransaction.direction ?: olderTransaction.direction,
            description = newerTransaction.description ?: olderTransaction.description,
            subStatus = newerTransaction.subStatus ?: olderTransaction.subStatus,
            extendedData = newerTransaction.extendedData ?: olderTransaction.extendedData,
            notes = newerTransaction.notes ?: olderTransaction.notes,
            tags = newerTransaction.tags ?: olderTransaction.tags,
            metadata = newerTransaction.metadata ?: olderTransaction.metadata,
            categories = newerTransaction.categories ?: olderTransaction.categories,
            attachments = newerTransaction.attachments ?: olderTransaction.attachments,
            deftSettlementNumber = newerTransaction.deftSettlementNumber
                ?: olderTransaction.deftSettlementNumber,
            timeReceived = newerTransaction.timeReceived,
        )
        // `copy` is shallow, so the nested objects and lists are shared with whichever input
        // supplied them.
        return mergedTransaction
    }

    /**
     * Inside `with`, `this` is the nullable `extendedData`, while `isNpp()` still resolves to the
     * transaction. The result is null for non-NPP transactions and for blank text; for example, an
     * NPP transaction with description "  " gives null.
     */
    fun nppPaymentDescription(): String? = with(extendedData) {
        this?.extendedDescription.takeIf { isNpp() && !it.isNullOrBlank() }
    }

    /**
     * Only the CR direction counts as money in, so a null direction gives false.
     */
    fun isMoneyIn(): Boolean = (direction == MboTransactionDto.Direction.CR)

    /**
     * NPP payment reference set by the payer
     */
    fun nppReference(): String? = with(extendedData) {
        // Follows the same rule as `nppPaymentDescription`: the value comes back only when the
        // transaction is NPP and `endToEndId` is non-blank. Otherwise the result is null.
        this?.endToEndId.takeIf { isNpp() && !it.isNullOrBlank() }
    }

    companion object {
        /**
         * Must stay lowercase, because `hasTaxTag` lowercases each tag before an exact comparison.
         * Tag "Tax" matches, but "taxes" does not.
         */
        const val TAX_TAG = "tax"
    }
}
