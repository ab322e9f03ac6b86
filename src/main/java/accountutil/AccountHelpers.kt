package accountutil

import accounts2.isPartialMatch
import app.core.BsbFormatter
import app.util3.DateUtils
import app.util3.digitsOnly
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountRole.CO_BORROWER
import au.com.valrevan.repository.accounts.model.AccountRole.GUARANTOR
import au.com.valrevan.repository.accounts.model.AccountRole.PRIMARY_BORROWER
import au.com.valrevan.repository.accounts.model.AccountRole.TRUSTEE
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.AccountType.BOS
import au.com.valrevan.repository.accounts.model.AccountType.CAR_LOAN
import au.com.valrevan.repository.accounts.model.AccountType.CMA
import au.com.valrevan.repository.accounts.model.AccountType.CREDIT_CARD
import au.com.valrevan.repository.accounts.model.AccountType.MORTGAGE
import au.com.valrevan.repository.accounts.model.AccountType.MOT
import au.com.valrevan.repository.accounts.model.AccountType.OFFSET
import au.com.valrevan.repository.accounts.model.AccountType.SAVINGS
import au.com.valrevan.repository.accounts.model.AccountType.TERM_DEPOSIT
import au.com.valrevan.repository.accounts.model.AccountType.TRANSACTION
import au.com.valrevan.repository.accounts.model.AccountType.WEALTH
import au.com.valrevan.repository.accounts.model.AccountType.WEALTH_VISION_TRADING
import au.com.valrevan.repository.accounts.model.AccountType.WEALTH_WRAP
import au.com.valrevan.repository.accounts.model.LimitedAccountSummary
import au.com.valrevan.repository.accounts.model.Product
import com.valrevan.service.api.account.analytics.ProductComboType
import com.valrevan.service.api.account.model.AccountProductType
import java.math.BigDecimal
import java.util.Locale

/**
 * Both BSBs are reduced to digits before comparing, so separators such as dashes or spaces do not
 * stop a match. The first account in list order that matches wins.
 */
fun List<Account>.findAccountByBsbAndNumber(bsb: String?, accountNumber: String?): Account? {
    return find {
        bsb?.digitsOnly() == it.mBsb?.digitsOnly() &&
            it.accountNumber?.digitsOnly().isPartialMatch(accountNumber?.digitsOnly())
    }
}

/**
 * Returns null unless both the account number and the product type are present.
 */
fun LimitedAccountSummary.describeAccount(): String? {
    val accountNumber = accountIdentifiers?.accountNumber
    val accountKindProductType = productType
    return if (accountNumber != null && accountKindProductType != null) {
        val accountType = accountKindProductType.toAccountType()
        when (accountType) {
            AccountType.CREDIT_CARD -> {
                "Card ending " + accountNumber.run {
                    // Keeps the last four characters, so the number must be at least four long.
                    // For example "1234567890123456" gives "Card ending 3456".
                    val idx = length
                    substring(idx - 4, idx)
                }
            }

            else -> {
                // Non-card accounts join the formatted BSB and the number with two spaces on each
                // side of the bar.
                BsbFormatter.formatBsb(accountIdentifiers?.bsb) + "  |  " + accountIdentifiers?.accountNumber
            }
        }
    } else {
        null
    }
}

fun AccountProductType.toAccountType(): AccountType {
    // There is no else branch, so a new product type must be mapped here before this compiles.
    return when (this) {
        AccountProductType.BSA -> AccountType.BOS
        AccountProductType.SAVINGS -> AccountType.SAVINGS
        AccountProductType.CREDIT_CARD -> AccountType.CREDIT_CARD
        AccountProductType.MORTGAGE -> AccountType.MORTGAGE
        AccountProductType.OFFSET -> AccountType.OFFSET
        AccountProductType.TERM_DEPOSIT -> AccountType.TERM_DEPOSIT
        AccountProductType.TRANSACTION -> AccountType.TRANSACTION
        AccountProductType.CASH -> AccountType.CMA
    }
}

val Account.balance: BigDecimal
	get() = accountutil.AccountUtils.getAvailableAmount(this)

/**
 * Returns the productName truncated to [maxLength]
 *
 * @param maxLength default 32
 */
fun LimitedAccountSummary.getProductNameTruncated(maxLength: Int = 32): String =
    AccountLabels.displayNickName(null, productName, maxLength)

internal fun Account.toProductComboType(): ProductComboType {
    return when (product.productType) {
        "pension" -> ProductComboType.WEALTH_PENSION
        "credit_card" -> ProductComboType.CREDIT_CARD
        "mortgage" -> when {
            // The offset check runs before the source checks, so an offset mortgage never maps to
            // the core or mortgages combos.
            isOffsetAccount -> ProductComboType.MORTGAGE_OFFSET
            source == "core" -> ProductComboType.MORTGAGE_CORE
            source == "mortgages" -> ProductComboType.MORTGAGE_MORTGAGES
            else -> ProductComboType.UNKNOWN
        }
        "bsa" -> ProductComboType.BOS
        "mot" -> ProductComboType.MOT
        "cash" -> ProductComboType.CASH
        "super" -> ProductComboType.WEALTH_SUPER
        "term_deposit" -> ProductComboType.TERM_DEPOSIT
        "core_car_loan" -> ProductComboType.CAR_LOAN
        "savings" -> ProductComboType.SAVINGS
        "investment" -> ProductComboType.WEALTH_INVESTMENT
        "transaction" -> if (subCategory == "offsetTransactionAccount") {
            ProductComboType.TRANSACTION_OFFSET
        } else {
            ProductComboType.TRANSACTION
        }
        else -> ProductComboType.UNKNOWN
    }
}

/**
 * Returns true if the account is an open, writable term deposit with a maturity date, and false otherwise.
 */
fun Account.isActiveTermDeposit(): Boolean {
    return hasProductKey("TDEP") && !isClosed() && !isReadOnly && term?.maturityDate != null
}

/**
 * Returns true if account has a non-blank rewards member number.
 */
val Account.hasRewardMembership: Boolean
	get() = !rewardCustomMemberNumber.isNullOrBlank()

/**
 * Returns true if account's product key is equal to [productKey], and false otherwise.
 */
fun Account.hasProductKey(productKey: String): Boolean =
    product.productKey == productKey

fun Account.isBos(): Boolean = accountTypeEnum == BOS

/**
 * Any status starting with "c", in any case, counts as closed, and a null status counts as open.
 * Locale.ENGLISH keeps the lowercasing independent of the device locale.
 */
fun Account.isClosed(): Boolean = status?.lowercase(Locale.ENGLISH)?.startsWith("c") ?: false

fun Account.isCreditCard(): Boolean = accountTypeEnum == CREDIT_CARD

fun Account.isCoreMortgageBorrower(): Boolean {
    return accountTypeEnum == MORTGAGE &&
        accountType == "core_mortgages" &&
        !isReadOnly &&
        role in arrayOf(
        PRIMARY_BORROWER,
        CO_BORROWER,
        GUARANTOR,
        TRUSTEE
    ).map { it.title }
}

fun Account.isLoanAccount(): Boolean {
    return when {
        isHomeLoanAccount() -> true
        isCarLoanAccount() -> true
        isCreditCard() -> true
        else -> false
    }
}

fun Account.isNotTermDeposit(): Boolean = accountTypeEnum != TERM_DEPOSIT

/** The loan's balance as the home loan screen shows it under "Loan balance"; null without a balance. */
fun Account.loanTypeLabel(): String? = getDisplayBalance(this)

/**
 * Returns true if the account, is a standard account type, and false otherwise.
 */
fun Account.isStandardAccountType(): Boolean = accountTypeEnum in setOf(
    CREDIT_CARD, SAVINGS, BOS, TRANSACTION, CMA, MORTGAGE, CAR_LOAN,
    OFFSET, TERM_DEPOSIT
)

fun Account.isTransactionLike(): Boolean = AccountUtils.productTypes.contains(product.productType) || isNonOffsetTransactionAccount()

fun Account.isOffsetTransactionAccount(): Boolean = accountTypeEnum == TRANSACTION && isOffsetAccount

fun Account.isWealthAccount(): Boolean =
    accountTypeEnum in setOf(WEALTH, WEALTH_VISION_TRADING, WEALTH_WRAP, MOT)

fun Account.getDisplayIdentifier(): String {
    val bsb: String? = this.bsb
    val accNumber: String? = accountNumber
    val type: AccountType = accountTypeEnum
    // A null or empty account number gives an empty identifier whatever the type.
    if (accNumber.isNullOrEmpty()) {
        return ""
    }
    val maskedAccountNumber = AccountLabels.maskedAccountNumber(accNumber, type)
    return when (type) {
        CREDIT_CARD, WEALTH, WEALTH_VISION_TRADING, WEALTH_WRAP, MOT -> maskedAccountNumber
        else -> bsb?.let { "BSB ${BsbFormatter.formatBsb(it)}  ACC $maskedAccountNumber" } ?: ""
    }
}

fun Account.getMaturityDateOrEmpty(): String {
    val maturityDate: String? = term?.maturityDate
    if (maturityDate == null) {
        return ""
    }
    return maturityDate
}

// Matches the first eight account types by ordinal.
fun Account.isSearchable(supportWealthSearch: Boolean) = when {
    // The flag overrides the type check, so every account is searchable when it is set.
    supportWealthSearch -> true
    // Depends on the declared order of AccountType, so reordering that enum changes which accounts
    // qualify.
    accountTypeEnum.ordinal in 0..7 -> true
    else -> false
}

// Matches the first eight account types and the one at ordinal 11.
fun Account.isSelectable() = when {
    // Also ordinal-based, so inserting or moving AccountType constants changes the result.
    accountTypeEnum.ordinal in 0..7 || accountTypeEnum.ordinal == 11 -> true
    else -> false
}

/**
 * The account type for a product's productType text. A mortgage flagged as an offset account is
 * OFFSET. "super", "pension" and "investment" are wealth products; a product type not listed here
 * is treated as a transaction account.
 */
fun getAccountTypeForProduct(product: Product, isOffsetAccount: Boolean): AccountType =
    when (product.productType) {
        "bsa" -> AccountType.BOS
        "savings" -> AccountType.SAVINGS
        "credit_card" -> AccountType.CREDIT_CARD
        "mortgage" -> if (isOffsetAccount) AccountType.OFFSET else AccountType.MORTGAGE
        "offset" -> AccountType.OFFSET
        "core_car_loan" -> AccountType.CAR_LOAN
        "cash" -> AccountType.CMA
        "term_deposit" -> AccountType.TERM_DEPOSIT
        "mot" -> AccountType.MOT
        "super", "pension", "investment" -> AccountType.WEALTH
        else -> AccountType.TRANSACTION
    }

/**
 * The amount the customer can use: the redraw for a home or car loan, else the available balance.
 * Null when the account has no position yet.
 */
fun getAvailableAmount(account: Account): BigDecimal? {
    val position = account.position ?: return null
    return when (account.accountTypeEnum) {
        AccountType.MORTGAGE, AccountType.CAR_LOAN -> position.availableRedraw
        else -> position.availableBalance
    }
}

/** The available amount as money text, e.g. "$1,234.50"; null when there is none. */
fun describeAmountDefault(account: Account): String? =
    getAvailableAmount(account)?.let { DateUtils.formatBalance(it) }

/** The available amount as money text followed by [suffix], e.g. "$1,234.50 available"; null when there is none. */
fun describeAmount(account: Account, suffix: String): String? =
    describeAmountDefault(account)?.let { it + suffix }

/** The current balance as money text; null when the account has no balance yet. */
fun getDisplayBalance(account: Account): String? =
    account.position?.balance?.let { DateUtils.formatBalance(it) }

/**
 * The account's BSB and number as shown on a payment ("062-000  |  12345678", a masked card number
 * for credit cards); see [AccountLabels.accountLabel]. Empty when the account has no number.
 */
fun formatAccountNumber(account: Account): String {
    val accountNumber = account.accountNumber ?: return ""
    return AccountLabels.accountLabel(account.mBsb, accountNumber, account.accountTypeEnum)
}

/** A loan's financial assistance status is kept for home and car loans only. */
fun Account.isFaStatusSupported(): Boolean = isHomeLoanAccount() || isCarLoanAccount()

/** Tax file number details are held for deposit accounts: savings, transaction, offset and term deposits. */
fun Account.isTaxDetailsSupported(): Boolean =
    accountTypeEnum in setOf(AccountType.SAVINGS, AccountType.TRANSACTION, AccountType.OFFSET, AccountType.TERM_DEPOSIT, AccountType.CMA)
