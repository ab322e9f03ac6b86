/*
 * Holds one bank account as Gson deserialises it, and lets it act as a `Payable` payment target.
 * Most JSON keys are mapped by `@SerializedName`, and the Kotlin property names often drop the
 * key's "m" prefix. Derived getters turn `product`, `subCategory`, `nickname` and the flags into a
 * type, a closure type, balances and names, mostly through `accountutil` helpers.
 * `accountTypeEnum` is recomputed on every read, so every getter built on it follows later changes
 * to `product` or `isOffsetAccount`. The setters and `can...` methods only wrap the prefixed
 * backing fields, so either form reaches the same state.
 */
package au.com.valrevan.repository.accounts.model

import accounts2.isPartialMatch
import accountutil.describeAmountDefault
import accountutil.AccountLabels.displayNickName
import accountutil.formatAccountNumber
import accountutil.getAccountTypeForProduct
import accountutil.getAvailableAmount
import accountutil.getDisplayBalance
import accountutil.isCreditCard
import accountutil.AccountLabels.maskedAccountNumber
import au.com.valrevan.repository.accountclosure.model.AccountClosureType
import au.com.valrevan.repository.cards.model.Borrower
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.payment.model.Payable
import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.payee.model.PayeeDto
import app.util3.DateUtils.formatBalance
import java.math.BigDecimal
import app.core.TimedResponse

data class Account constructor(
    @SerializedName("mId")
    var id: String = "",
    @SerializedName("encryptedId")
    var encryptedId: String? = null,
    @SerializedName("resourceId")
    var resourceId: String = "",
    @SerializedName("mAccountNumber")
    var accountNumber: String? = null,
    @SerializedName("mBillerCode")
    var mBillerCode: String? = null,
    @SerializedName("mProduct")
    var product: Product = Product(),
    @SerializedName("mAccountType")
    var accountType: String? = null,
    @SerializedName("mBsb")
    var mBsb: String? = null,
    @SerializedName("mPosition")
    var position: Position? = null,
    @SerializedName("mNickname")
    var nickname: String? = null,
    @SerializedName("mAccessLevel")
    var accessLevel: String? = null,
    @SerializedName("mCanRedraw")
    var isCanRedraw: Boolean = false,
    @SerializedName("mCanInternalTransfer")
    var mCanInternalTransfer: Boolean = false,
    @SerializedName("mCanFundsTransfer")
    var mCanFundsTransfer: Boolean = false,
    @SerializedName("mCanBpay")
    var mCanBpay: Boolean = false,
    @SerializedName("mCanReceiveCashback")
    var mCanReceiveCashback: Boolean = false,
    @SerializedName("mCanRedeem")
    var mCanRedeem: Boolean = false,
    @SerializedName("mCanPurchase")
    var mCanPurchase: Boolean = false,
    @SerializedName("canTransact")
    var canTransact: Boolean = false,
    @SerializedName("mRewardsBalance")
    var rewardBalance: BigDecimal? = null,
    @SerializedName("mRewardsName")
    var rewardsName: String? = null,
    @SerializedName("mRewardCode")
    var rewardCode: String? = null,
    @SerializedName("rewardTier")
    var rewardTier: String? = null,
    @SerializedName("rewardCustomMemberNumber")
    var rewardCustomMemberNumber: String? = null,
    @SerializedName("rewardMemberNumber")
    var rewardMemberNumber: String? = null,
    @SerializedName("rewardBalanceCard")
    var rewardBalanceCard: BigDecimal? = null,
    @SerializedName("mGroupPosition")
    var groupPosition: GroupPosition? = null,
    @SerializedName("mNominatedAccounts")
    var nominatedAccounts: MutableList<NominatedAccount>? = null,
    @SerializedName("mCardDetails")
    var card: Card? = null,
    @SerializedName("mPermissionsDenialReason")
    var permissionsDenialReason: String? = null,
    @SerializedName("mSignatureType")
    var signatureType: String? = null,
    @SerializedName("mBorrowers")
    var borrowers: MutableList<Borrower>? = null,
    @SerializedName("mOpenDate")
    var openDate: String? = null,
    @SerializedName("mAccountOpenedDate")
    var accountOpenedDate: String? = null,
    @SerializedName("mClassName")
    var className: String? = null,
    @SerializedName("mTerm")
    var term: Term? = null,
    @SerializedName("mAccountName")
    var accountName: String? = null,
    @SerializedName("mTfnAbnProvided")
    var isTfnAbnProvided: Boolean = false,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("mSource")
    var source: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("statusDescription")
    var statusDescription: String? = null,
    @SerializedName("role")
    var role: String? = null,
    @SerializedName("mIsOffsetAccount")
    var isOffsetAccount: Boolean = false,
    @SerializedName("mIsInHardship")
    var isInHardship: Boolean = false,
    @SerializedName("loanDetails")
    var loanDetails: LoanDetails? = null,
    @SerializedName("subCategory")
    var subCategory: String? = null,
    @SerializedName("blockReclassCode")
    var blockReclassCode: String? = null,
    @SerializedName("mIsInArrears")
    var isInArrears: Boolean = false,
    @SerializedName("mIsPrimaryAccountHolder")
    var isPrimaryAccountHolder: Boolean = false,
    @SerializedName("mIsSecondary")
    var isSecondary: Boolean = false,
    @SerializedName("mShowInQuickBalance")
    var isShowInQuickBalance: Boolean = false,
    @SerializedName("mAccountShortName")
    var mAccountShortName: String? = null,
    @SerializedName("mRelatedPartyList")
    var relatedPartyList: ArrayList<RelatedParty> = ArrayList(),
    @SerializedName("mHasRewards")
    var hasRewards: Boolean = false,
    @SerializedName("isReadOnly")
    var isReadOnly: Boolean = false,
    @SerializedName("coreVersionTrackingId")
    var coreVersionTrackingId: String? = null,
    @SerializedName("includeCashBalance")
    var includeCashBalance: Boolean = false,
    override var timeReceived: Long = TimedResponse.timeNow(),
    override val payId: String? = null,
    override val payIdName: String? = null,
    override val payIdType: String? = null,
    override var showViewWarning: Boolean? = null,
    override var showLookupWarning: Boolean? = null,
    override var copStatus: String? = null
) : TimedResponse(), Payable {

    fun canPurchase(): Boolean {
        return mCanPurchase
    }

    // Goes through `canPurchase()` and `canRedeem()`, so it reads the same `mCanPurchase` and
    // `mCanRedeem` fields and is true when either one is set.
    fun canPurchaseOrRedeem(): Boolean {
        return canPurchase() || canRedeem()
    }

    fun canReceiveCashback(): Boolean {
        return mCanReceiveCashback
    }

    fun canRedeem(): Boolean {
        return mCanRedeem
    }

    // Reads `isCanRedraw`, the property behind the "mCanRedraw" key.
    fun canRedraw(): Boolean {
        return isCanRedraw
    }

    // An exhaustive `when` over `AccountType` with no `else`, so a new enum constant will not
    // compile until it is mapped here. `OFFSET` becomes `MORTGAGE_OFFSET` and all three wealth
    // types collapse to `INVESTMENT`. It reads `accountTypeEnum`, not
    // `accountTypeEnumWithNewOffsetFix`, so the subCategory override below does not reach the
    // closure type.
    val accountClosureDisplayType: AccountClosureType
        get() = when (accountTypeEnum) {
            AccountType.BOS -> AccountClosureType.BOS
            AccountType.SAVINGS -> AccountClosureType.SAVINGS
            AccountType.TRANSACTION -> AccountClosureType.TRANSACTION
            AccountType.CAR_LOAN -> AccountClosureType.CAR_LOAN
            AccountType.MORTGAGE -> AccountClosureType.MORTGAGE
            AccountType.CREDIT_CARD -> AccountClosureType.CREDIT_CARD
            AccountType.CMA -> AccountClosureType.CMA
            AccountType.TERM_DEPOSIT -> AccountClosureType.TERM_DEPOSIT
            AccountType.MOT -> AccountClosureType.MOT
            AccountType.OFFSET -> AccountClosureType.MORTGAGE_OFFSET
            AccountType.WEALTH, AccountType.WEALTH_VISION_TRADING, AccountType.WEALTH_WRAP -> AccountClosureType.INVESTMENT
        }

    // No caching: each read calls `getAccountTypeForProduct` with the current `product` and
    // `isOffsetAccount`.
    val accountTypeEnum: AccountType
        get() = getAccountTypeForProduct(product, isOffsetAccount)

    // Returns `OFFSET` only when `productType` is exactly "transaction" and `subCategory` is
    // exactly "offsetTransactionAccount". Both comparisons are case-sensitive, and a null value
    // falls through to `accountTypeEnum`.
    val accountTypeEnumWithNewOffsetFix: AccountType
        get() {
            if ((product.productType == "transaction")
                && (subCategory == "offsetTransactionAccount")
            ) return AccountType.OFFSET

            return accountTypeEnum
        }

    // The backing fields keep their "m" names, so `Payable` gets `billerCode` and `bsb` through
    // these getters.
    override val billerCode: String?
        get() {
            return mBillerCode
        }

    override val bsb: String?
        get() {
            return mBsb
        }

    // Returns null whenever there is no card or no `productType`, even for a credit card. When the
    // `accountutil` `isCreditCard()` extension says this is a credit card, the account's own
    // `resourceId` is used; otherwise the attached card's `resourceId` is used.
    fun getCardResourceId(): String? {
        if (card == null || product.productType == null) return null

        return if (isCreditCard()) {
            resourceId
        } else {
            card?.resourceId
        }
    }

    // `description` is null for every account.
    override val description: String?
        get() {
            return null
        }

    // Uses the `accountutil` helper's text for this account, so changes to the balance fields show
    // up on the next read.
    override val displayAvailableBalance: String?
        get() {
            return describeAmountDefault(this)
        }

    // Makes the same `displayNickName(nickname, product.productName)` call as
    // `effectiveNickNameOrAccountName`, so the two always return the same value.
    override val effectiveAccountName: String?
        get() {
            return displayNickName(nickname, product.productName)
        }

    override val effectiveAvailableBalance: BigDecimal?
        get() {
            return getAvailableAmount(this)
        }

    override val effectiveCurrentBalance: String?
        get() {
            return getDisplayBalance(this)
        }

    override val effectiveNickNameOrAccountName: String?
        get() {
            return displayNickName(nickname, product.productName)
        }

    // Both filtered name variants return null for every account.
    override val filteredEffectiveNickNameOrAccountName: String?
        get() {
            return null
        }

    override val filteredEffectiveNickNameOrAccountNameForSorting: String?
        get() {
            return null
        }

    // The elvis `return` leaves the getter with null before masking when `accountNumber` is null,
    // so `maskedAccountNumber` only ever gets a non-null number.
    override val formattedAccountNumber: String?
        get() {
            return maskedAccountNumber(
                accountNumber ?: return null,
                accountTypeEnum
            )
        }

    // Gives an empty string instead of null when no available amount exists, so callers can bind
    // it straight to text.
    val formattedEffectiveAvailableBalance: String
        get() {
            val availableBalance = effectiveAvailableBalance
            return if (availableBalance != null) formatBalance(availableBalance) else ""
        }

    // Falls back to "Accounts" when `groupPosition` or its `groupName` is null or empty; otherwise
    // it returns the group's own name.
    val groupName: String
        get() = if (groupPosition?.groupName.isNullOrEmpty()) "Accounts" else {
            groupPosition?.groupName ?: ""
        }

    override val payableId: String
        get() {
            return id
        }

    // Every account reports the constant "internal_transfer", whatever its product or flags.
    override val paymentType: String?
        get() {
            return "internal_transfer"
        }

    // `reference` is null for every account.
    override val reference: String?
        get() {
            return null
        }

    fun getRewardsBalance(): BigDecimal? {
        return rewardBalance
    }

    override val shortName: String?
        get() {
            return mAccountShortName
        }

    // Delegates to `formatAccountNumber(this)`, which receives the whole account and so can read
    // `bsb`, `accountNumber` and the type.
    override fun formatBsbAccountNumber(): String {
        return formatAccountNumber(this)
    }

    // Reads `product.productType`, while `isHomeLoanAccount` reads the top-level `accountType`
    // field. The two checks therefore depend on different JSON keys.
    fun isCarLoanAccount(): Boolean {
        return product.productType == "core_car_loan"
    }

    fun isCard(): Boolean {
        return card != null
    }

    fun isHomeLoanAccount(): Boolean {
        return accountType == "core_mortgages"
    }

    // `Account` always reports false here, even when it appears in another account's
    // `nominatedAccounts`.
    override val isNominatedAccount: Boolean
        get() {
            return false
        }

    // This check and the one below split `TRANSACTION` accounts by `subCategory`. A null
    // `subCategory` counts as non-offset, and both return false for any other type.
    fun isOffsetTransactionAccount(): Boolean {
        return (accountTypeEnum == AccountType.TRANSACTION
            && (subCategory == "offsetTransactionAccount"))
    }

    fun isNonOffsetTransactionAccount(): Boolean {
        return (accountTypeEnum == AccountType.TRANSACTION
            && (subCategory != "offsetTransactionAccount"))
    }

    // Trims before comparing, so " FP " matches. A null code gives null, which never equals "FP",
    // so the result is false.
    fun isOnPaymentPlan(): Boolean {
        val code = blockReclassCode?.trim()
        return code == "FP"
    }

    // Returns false if the payee lacks a BSB or account number, or if there is no nominated list.
    // The local copy of the mutable property allows the smart cast. Matching is exact string
    // equality on both fields, so differently formatted numbers do not match.
    fun isPayeeNominated(payee: PayeeDto): Boolean {
        val bsb = payee.bsb ?: return false
        val accountNumber = payee.accountNumber ?: return false
        val nominatedAccounts = nominatedAccounts
        if (nominatedAccounts == null) {
            return false
        }
        return nominatedAccounts.any { nominatedAccount ->
            val isNominated = ((nominatedAccount.bsb == bsb)
                && nominatedAccount.accountNumber == accountNumber)
            isNominated
        }
    }

    // Reads only `groupPosition`; `setPrimary` writes `isPrimaryAccountHolder` and does not change
    // this result. A null `groupPosition` gives false.
    fun isPrimary(): Boolean {
        return groupPosition?.isPrimaryAccount ?: false
    }

    // Needs both: the product must resolve to `CMA` and `source` must equal "core", ignoring case.
    fun isSapCMAAccount(): Boolean {
        return (accountTypeEnum == AccountType.CMA)
            && isFromSap()
    }

    // Exact, case-sensitive comparison; a null `accessLevel` gives false.
    fun isViewOnly(): Boolean {
        return (accessLevel == "View Only")
    }

    // True if the query partially matches either the nullable `accountNumber` or the `id`, so the
    // same query string can find an account by either field.
    fun matchAccountId(accountId: String?): Boolean {
        return accountNumber.isPartialMatch(accountId)
            || id.isPartialMatch(accountId)
    }

    fun setAccountShortName(accountShortName: String?) {
        mAccountShortName = accountShortName
    }

    fun setBillerCode(billerCode: String?) {
        mBillerCode = billerCode
    }

    fun setBsb(bsb: String?) {
        mBsb = bsb
    }

    fun setCanBpay(canBpay: Boolean) {
        mCanBpay = canBpay
    }

    fun setCanFundsTransfer(canFundsTransfer: Boolean) {
        mCanFundsTransfer = canFundsTransfer
    }

    fun setCanInternalTransfer(canInternalTransfer: Boolean) {
        mCanInternalTransfer = canInternalTransfer
    }

    fun setCanPurchase(canPurchase: Boolean) {
        mCanPurchase = canPurchase
    }

    fun setCanReceiveCashback(canReceiveCashback: Boolean) {
        mCanReceiveCashback = canReceiveCashback
    }

    fun setCanRedeem(canRedeem: Boolean) {
        mCanRedeem = canRedeem
    }

    // `nickname` feeds `displayNickName`, so this changes `effectiveAccountName` on its next read.
    fun setNickName(nickName: String?) {
        nickname = nickName
    }

    // Writes `isPrimaryAccountHolder`, not `groupPosition`, so `isPrimary()` is unaffected.
    fun setPrimary(primary: Boolean) {
        isPrimaryAccountHolder = primary
    }

    fun setRewardsBalance(rewardsBalance: BigDecimal?) {
        rewardBalance = rewardsBalance
    }

    /**
     * Checks if the given credit card number belongs to this account.
     *
     * @param creditCardNumber credit card number
     * @return true if the credit card belongs to this account, false otherwise
     *
     *
     * Comparison between given creditCardNumber and product.bin + last 4 digits of accountNumber,
     * with all spaces removed.
     *
     * Start comparison is between the start of the "creditCardNumber" and product.bin
     * End comparison is between last 4 digits of the "creditCardNumber" and last 4 digits of the account number.
     * (Begin-end  comparison is done in order to ignore the x's and special characters in the middle of the account
     * number )
     */
    fun isCreditCard(creditCardNumber: String?): Boolean {
        // A null input can never match, so return before any string work.
        if (creditCardNumber == null) return false

        // Only spaces are removed; dashes or other separators stay and can make `startsWith` or
        // `endsWith` fail.
        val creditCard: String = creditCardNumber.trim().replace(" ", "")
        // Without a `bin` there is no prefix to test, so the result is false.
        val bin: String = product.bin?.trim()?.replace(" ", "") ?: return false
        // Takes the last four characters after removing spaces. Example: account "4567 89xx xxxx
        // 1234" gives "1234". With `bin` "456789", the input "4567 8912 3456 1234" becomes
        // "4567891234561234", which is long enough, starts with "456789" and ends with "1234". It
        // returns true if the account is also a credit card.
        val lastFourInAccountNumber: String = this.accountNumber?.trim()?.replace(" ", "")
            ?.let { it.substring(startIndex = it.length - 4) } ?: return false
//      Length comparision
        if (creditCard.length < (bin.length + lastFourInAccountNumber.length)) return false

        // isCreditCard() resolves to the imported accountutil extension on Account, not to this
        // String overload, so there is no recursion. The length check above keeps the bin
        // prefix and the last-four suffix from overlapping: a six-character bin needs an input of
        // at least ten characters.
        return (isCreditCard())
            && creditCard.startsWith(bin)
            && creditCard.endsWith(lastFourInAccountNumber)
    }

    // Source retention means these annotations are dropped at compile time and carry nothing at
    // runtime.
    @Retention(AnnotationRetention.SOURCE)
    annotation class RepayemtType

    @Retention(AnnotationRetention.SOURCE)
    annotation class SignatureType

    // A null `signatureType` gives false. Otherwise the result is list membership, which is
    // case-sensitive, so the config values must match the server's spelling exactly.
    fun isDualAuthAccount(dualAuthSignatureTypesFromConfig: List<String>): Boolean {
        return signatureType?.let { signType ->
            dualAuthSignatureTypesFromConfig.contains(signType)
        } ?: false
    }

    // Null `source` gives false; otherwise it is true only for "core" in any letter case.
    fun isFromSap(): Boolean {
        source?.let {
            return it.equals("core", ignoreCase = true)
        } ?: run {
            return false
        }
    }

    // True as soon as any related party is an additional account holder. The list defaults to
    // empty, so the result is false when no parties were sent.
    fun isJointAccount(): Boolean {
        return this.relatedPartyList.firstOrNull {
            it.isAdditionalAccountHolder()
        } != null
    }

    // Compile-time string constants shared by all accounts. The role, class-name and product-code
    // values are literal text to compare against fields such as `role`, `className` and product
    // codes.
    companion object {
        const val PRODUCT_SAP_OFFSET_ACCOUNT = "of"
        const val PRODUCT_TRANSACTION_ACCOUNT = "tr"
        const val PRODUCT_CAR_LOAN = "cr"
        const val PRODUCT_BUSINESS_SAVINGS_ACCOUNT = "bsa"
        const val PRODUCT_LINX_HOME_LOAN = "li"
        const val PRODUCT_SAP_HOME_LOAN = "sap"
        const val PRODUCT_CREDIT_CARD = "cc"
        const val PRODUCT_LINX_OFFSET_ACCOUNT = "lof"
        const val PRODUCT_SAVINGS_ACCOUNT = "sv"
        const val PRODUCT_CMA = "cma"
        const val CLASS_NAME_LINE_OF_CREDIT_ACCOUNT = "LOC VARIABLE"
        const val ROLE_OWNER = "Owner"
        const val ROLE_JOINT_OWNER = "Joint Owner"
        const val ROLE_SIGNATORY = "Signatory"
        const val ROLE_DIRECTOR = "Director"
        const val ROLE_PRIMARY_BORROWER = "Primary Borrower"
        const val ROLE_CO_BORROWER = "Co Borrower"
        const val IN_ARREARS = "In arrears"
        const val PARAM_PRODUCT = "product"

        /**
         * The repayment texts and the two signature-type codes are exact literals, so comparisons
         * against them are case- and spacing-sensitive.
         */
        const val REPAYMENT_TYPE_INTEREST_ONLY = "Interest only"
        const val REPAYMENT_TYPE_PRINCIPAL_INTEREST = "Principal & interest"
        const val SIGNATURE_TYPE_TWO_TO_SIGN = "TWO_TO_SIGN"
        const val SIGNATURE_TYPE_ONE_TO_SIGN = "ONE_TO_SIGN"
    }
}
