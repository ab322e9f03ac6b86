/*
 * Models one transaction record that Gson reads from or writes to JSON, with each property bound
 * to its JSON key by @SerializedName. Every property is nullable and defaults to null, so a key
 * missing from the payload leaves that field null and callers must check each one. Nested data
 * classes group the account, money, status, description, extended details, derived flags,
 * categories, attachments and settlement count. Three enums hold the fixed status, direction and
 * sub-status codes. Every type implements Serializable, so the whole tree can go through Java
 * serialization together.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboTransactionDto(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("transactionId")
    val transactionId: String? = null,

    @SerializedName("account")
    val account: AccountDto? = null,

    @SerializedName("transactionDate")
    val transactionDate: String? = null,

    @SerializedName("amount")
    val amount: CurrencyDto? = null,

    @SerializedName("balance")
    val balance: CurrencyDto? = null,

    @SerializedName("status")
    val status: TransactionStatusDto? = null,

    @SerializedName("direction")
    val direction: Direction? = null,

    @SerializedName("reference")
    val reference: String? = null,

    @SerializedName("description")
    val description: TransactionDescriptionDto? = null,

    @SerializedName("subStatus")
    val subStatus: CieTransactionSubStatus? = null,

    @SerializedName("extendedData")
    val extendedData: ExtendedDataDto? = null,

    @SerializedName("notes")
    val notes: String? = null,

    @SerializedName("tags")
    val tags: List<String>? = null,

    @SerializedName("metadata")
    val metadata: MboMetaDataDto? = null,

    @SerializedName("categories")
    val categories: List<CategoryDto>? = null,

    @SerializedName("attachments")
    val attachments: List<MboAttachmentDto>? = null,

    @SerializedName("deftSettlements")
    val deftSettlements: MboDeftSettlementsDto? = null

) : Serializable {

    data class AccountDto(
        @SerializedName("resourceId")
        val resourceId: String? = null,

        @SerializedName("bsb")
        val bsb: String? = null,

        @SerializedName("number")
        val number: String? = null
    ) : Serializable

    /**
     * The amount is kept as text, so Gson does no numeric conversion or rounding on it, and any
     * arithmetic needs the caller to parse it first.
     */
    data class CurrencyDto(
        @SerializedName("amount")
        val amount: String? = null
    ) : Serializable

    data class TransactionStatusDto(
        @SerializedName("value")
        val value: CieTransactionStatus? = null
    ) : Serializable

    data class TransactionDescriptionDto(
        @SerializedName("value")
        val value: String? = null,

        @SerializedName("sourceValue")
        val sourceValue: String? = null,
        ): Serializable

    data class ExtendedDataDto(
        @SerializedName("payer")
        val payer: String? = null,

        @SerializedName("payee")
        val payee: String? = null,

        @SerializedName("extensionUType")
        val extensionUType: String? = null,

        @SerializedName("service")
        val service: String? = null,

        @SerializedName("extendedDescription")
        val extendedDescription: String? = null,

        @SerializedName("endToEndId")
        val endToEndId: String? = null,

        @SerializedName("purposeCode")
        val purposeCode: String? = null
    ) : Serializable

    data class MboMetaDataDto(
        @SerializedName("derivedFlags")
        val derivedFlags: DerivedFlagsDto? = null
    ) : Serializable {

        /**
         * Each flag is a nullable Boolean, so an absent flag reads as null rather than false, and
         * callers must tell the two apart.
         */
        data class DerivedFlagsDto(
            @SerializedName("deftConsolidated")
            val deftConsolidated: Boolean? = null,

            @SerializedName("deftIndividual")
            val deftIndividual: Boolean? = null,

            @SerializedName("npp")
            val npp: Boolean? = null,

            @SerializedName("bpay")
            val bpay: Boolean? = null
        ) : Serializable
    }

    /**
     * Categories nest through subCategories, so a tree of any depth is read, and a null or empty
     * list ends a branch.
     */
    data class CategoryDto(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("subCategories")
        val subCategories: List<CategoryDto>? = null

    ) : Serializable

    data class MboAttachmentDto(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("name")
        val name: String? = null
    ) : Serializable

    data class MboDeftSettlementsDto(
        @SerializedName("totalCount")
        val totalCount: Int? = null
    ) : Serializable

    /**
     * Gson matches these constants by name, so the JSON text must equal the constant name exactly,
     * and renaming a constant changes which text it accepts.
     */
    enum class CieTransactionStatus {
        PENDING,
        POSTED,
        REJECTED
    }

    enum class Direction {
        CR,
        DR
    }

    enum class CieTransactionSubStatus {
        UNCLEARED,
        PARTIALLY_CLEARED,
        CLEARED,
        DISHONOURED
    }
}
