/*
 * Models the rows of a payee list as a sealed hierarchy with three kinds: own accounts, billers
 * and bank payees. The base class holds what every row shares: a key, a favourite flag, an
 * optional header and a payee status. Account rows always pass CLIENT_APPROVED as their status.
 * copyEx, getDisplayName and hasVariableCrn each branch on the concrete kind with an exhaustive
 * when, so adding a subclass means updating all three.
 */
package app.constants3

import app.util3.DateUtils
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import au.com.valrevan.repository.omnichannel.account.PriveTro
import java.io.Serializable
import java.math.BigDecimal

/**
 * Biller and payee rows override all four base properties with their own constructor values, while
 * account rows leave payeeStatue to the base value.
 */
sealed class PayeeListItem(
    open val key: Any,
    open val isFavorite: Boolean,
    open val header: String?,
    open val payeeStatue: MboPayeeDto.PayeeStatus?) : Serializable {

    /**
     * Unlike the other kinds, the header defaults to null but the favourite flag must be given.
     */
    data class AccountItemData(
        val accountName: String,
        val bsb: String?,
        val accountNumber: String,
        val resourceId: String?,
        val balance: String,
        val productSubCategory: PriveTro.ProductSubCategory,
        val accountNode: PriveTro,
        override val key: Any,
        override val isFavorite: Boolean,
        override val header: String? = null) :
        PayeeListItem(key, isFavorite, header, MboPayeeDto.PayeeStatus.CLIENT_APPROVED) {

        // Strips the currency sign, separators and "available" from the balance text before formatting it
        fun getBalanceAmount() =
            if (balance.isEmpty()) null else DateUtils.formatBalance(
                BigDecimal(balance
                    .replace("$", "")
                    .replace(",", "")
                    .replace("available", "")
                    .trim())
            )

    }


    /**
     * The payee status is supplied by the caller and may be null.
     */
    data class BillerItemData(
        val payeeId: String?,
        val billerCode: String,
        val billerName: String?,
        val crn: String,
        val isVariableCrn: Boolean,
        override val payeeStatue: MboPayeeDto.PayeeStatus?,
        override val key: Any,
        override val isFavorite: Boolean = false,
        override val header: String? = null
        ) :
        PayeeListItem(key, isFavorite, header, payeeStatue)


    /**
     * Without a fiCode argument, fiCode is null.
     */
    data class PayeeItemData(
        val payeeId: String?,
        val accountName: String,
        val bsb: String,
        val accountNumber: String,
        val fiCode: String? = null,
        override val payeeStatue: MboPayeeDto.PayeeStatus?,
        override val key: Any,
        override val isFavorite: Boolean = false,
        override val header: String? = null
        ) :
        PayeeListItem(key, isFavorite, header, payeeStatue)


    // Copies the item with a new key, favourite flag and header, keeping its other fields
    fun copyEx(
        key: Any = this.key,
        isFavorite: Boolean = this.isFavorite,
        header: String? = this.header
    ): PayeeListItem {

        /**
         * The sealed base has no copy of its own, so each branch calls its subclass's data-class
         * copy and returns a new object of the same kind.
         */
        return when (this) {
            is AccountItemData -> copy(key = key, isFavorite = isFavorite, header = header)
            is BillerItemData -> copy(key = key, isFavorite = isFavorite, header = header)
            is PayeeItemData -> copy(key = key, isFavorite = isFavorite, header = header)
        }
    }

    /**
     * A biller with no name falls back to its code, so billerName null with billerCode "1234"
     * shows "1234".
     */
    fun getDisplayName(): String {
        return when (this) {
            is AccountItemData -> this.accountName
            is BillerItemData -> (this).billerName ?: this.billerCode
            is PayeeItemData -> (this).accountName
        }
    }

    /**
     * Only biller rows can report a variable CRN; account and payee rows always return false.
     */
    fun hasVariableCrn() = if (this is BillerItemData) {
        this.isVariableCrn
    } else false

}
