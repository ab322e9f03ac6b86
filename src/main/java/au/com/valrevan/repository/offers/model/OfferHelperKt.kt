/*
 * Maps product ID strings to product checks, to an account type with a display name, and to an
 * offer validity rule. Each check compares productId against one fixed ID, ignoring case. The same
 * IDs drive toAccountTypeAndHardCodedName, so a new product needs its ID added in both places.
 * validateOffer builds on isCashProduct to decide which part of accountData must be present.
 */
@file:JvmName("OfferHelperKt")

package au.com.valrevan.repository.offers.model

import au.com.valrevan.repository.accounts.model.AccountType
import java.util.Locale

private const val PRODUCT_NAME_CMA = "Cash Management Account"
private const val PRODUCT_NAME_SAVINGS = "Savings Account"
private const val PRODUCT_NAME_OFFSET = "Offset Account"
private const val PRODUCT_NAME_TRANSACTION = "Transaction Account"
private const val PRODUCT_NAME_BOS = "Business Savings Account"
private const val PRODUCT_NAME_TERM_DEPOSIT = "Term Deposit"
private const val PRODUCT_NAME_DEFAULT = "Account"

fun ProductOffer.isBosTransactionProduct(): Boolean = productId.equals("BS001MBLBSA001", ignoreCase = true)

fun ProductOffer.isCashProduct(): Boolean = productId.equals("CM001MBLCMA001", ignoreCase = true)

fun ProductOffer.isOffsetProduct(): Boolean = productId.equals("OF001MBLOFF001", ignoreCase = true)

/**
 * True for five of the six known IDs; the BOS ID is left out.
 */
fun ProductOffer.isOneClickSupportedProduct(): Boolean =
    isCashProduct() || isSavingsProduct() || isOffsetProduct() || isTermDepositProduct() || isTransactionProduct()

fun ProductOffer.isSavingsProduct(): Boolean = productId.equals("SV001MBLSAV001", ignoreCase = true)

fun ProductOffer.isTermDepositProduct(): Boolean = productId.equals("TD001MBLTDA001", ignoreCase = true)

fun ProductOffer.isTransactionProduct(): Boolean = productId.equals("TX001MBLPLT001", ignoreCase = true)

/**
 * Lowercases both sides with Locale.ROOT, so matching ignores case whatever the device locale. For
 * example, "cm001mblcma001" gives (CMA, "Cash Management Account"), and any unknown ID gives
 * (null, "Account").
 */
fun String.toAccountTypeAndHardCodedName(): Pair<AccountType?, String> {
    return when {
        this.lowercase(Locale.ROOT) == "CM001MBLCMA001".lowercase(Locale.ROOT) -> Pair(AccountType.CMA, PRODUCT_NAME_CMA)
        this.lowercase(Locale.ROOT) == "SV001MBLSAV001".lowercase(Locale.ROOT) -> Pair(AccountType.SAVINGS, PRODUCT_NAME_SAVINGS)
        this.lowercase(Locale.ROOT) == "OF001MBLOFF001".lowercase(Locale.ROOT) -> Pair(AccountType.OFFSET, PRODUCT_NAME_OFFSET)
        this.lowercase(Locale.ROOT) == "TX001MBLPLT001".lowercase(Locale.ROOT) -> Pair(AccountType.TRANSACTION, PRODUCT_NAME_TRANSACTION)
        this.lowercase(Locale.ROOT) == "BS001MBLBSA001".lowercase(Locale.ROOT) -> Pair(AccountType.BOS, PRODUCT_NAME_BOS)
        this.lowercase(Locale.ROOT) == "TD001MBLTDA001".lowercase(Locale.ROOT) -> Pair(AccountType.TERM_DEPOSIT, PRODUCT_NAME_TERM_DEPOSIT)
        else -> Pair(null, PRODUCT_NAME_DEFAULT)
    }
}

/**
 * Returns false when selectedOffer is null; a null accountData also yields false in both branches.
 */
fun OfferData.validateOffer(): Boolean {
    selectedOffer?.let {
        return if (it.isCashProduct()) {
            // Cash offers pass if the account is single or a joint holder is set.
            accountData?.isSingleAccount == true || accountData?.jointHolder != null
        } else {
            // Every other product, including unknown IDs, needs a cloneAccount.
            accountData?.cloneAccount != null
        }
    }
    return false
}
