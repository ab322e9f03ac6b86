package accountutil

import accounts2.isPartialMatch
import app.util3.digitsOnly
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.NetPosition
import java.math.BigDecimal

/**
 * Account checks and texts shared by the account screens. The work is done by the functions in
 * AccountHelpers.kt; this class gathers them under the names its callers use.
 */
class AccountUtils {

    /**
     * Account numbers are reduced to digits before comparing, and either may be a part of the
     * other ("1234" matches "001234"). Null or empty never matches.
     */
    fun matchesAccountNumber(accountNumber: String?, other: String?): Boolean =
        accountNumber?.digitsOnly().isPartialMatch(other?.digitsOnly())

    fun isOffsetTransactionAccount(account: Account): Boolean = account.isOffsetTransactionAccount()

    fun isCreditCard(account: Account): Boolean = account.isCreditCard()

    fun isMortgage(account: Account): Boolean = account.accountTypeEnum == AccountType.MORTGAGE

    companion object {
        @JvmField
        val instance = AccountUtils()

        /** The account holders' names ("first last"), separated by commas, as the account details show them. */
        @JvmStatic
        fun joinAccountHolders(accountHolders: List<au.com.valrevan.repository.accounts.model.AccountHolder>): String =
            accountHolders.joinToString(", ") { holder ->
                listOfNotNull(holder.firstName, holder.lastName).filter { it.isNotBlank() }.joinToString(" ")
            }

        /** Product types that work like an everyday transaction account. */
        @JvmField
        val productTypes: Set<String> = setOf("bsa", "cash")

        /**
         * Whether statements for a chosen period can be made for the account: the core (SAP)
         * system makes them for its accounts always, the MIMS system only while MIMS ad hoc
         * statements are switched on.
         */
        @JvmStatic
        fun hasStatementAccess(account: Account, isMimsAdHocStatementEnabled: Boolean): Boolean =
            account.isFromSap() || isMimsAdHocStatementEnabled

        /** Whether an account's source system is Belldirect; the comparison ignores case, and a null source gives false. */
        @JvmStatic
        fun isBelldirect(source: String?): Boolean = source?.equals("belldirect", ignoreCase = true) ?: false

        /** The amount the customer can use (see the top-level getAvailableAmount); zero when there is none. */
        @JvmStatic
        fun getAvailableAmount(account: Account): BigDecimal =
            accountutil.getAvailableAmount(account) ?: BigDecimal.ZERO

        @JvmStatic
        fun availableBalance(account: Account): BigDecimal? = accountutil.getAvailableAmount(account)

        @JvmStatic
        fun formatAccountNumber(account: Account): String = accountutil.formatAccountNumber(account)

        @JvmStatic
        fun formatAccount(bsb: String?, accountNumber: String, accountType: AccountType): String =
            AccountLabels.accountLabel(bsb, accountNumber, accountType)

        /** The available amount as money text, shown under each account in the summaries. */
        @JvmStatic
        fun getSummaryText(account: Account): String? = describeAmountDefault(account)

        @JvmStatic
        fun describeAmount(account: Account): String? = describeAmountDefault(account)

        @JvmStatic
        fun isOffsetAccount(account: Account?): Boolean = account?.isOffsetAccount == true

        /**
         * Whether contact details of an account from this source system can't be changed in the
         * app: SAP home loans ("sap", any case) take their changes through a form instead.
         */
        @JvmStatic
        fun isRestrictedSource(source: String?): Boolean = source.equals("sap", ignoreCase = true)

        fun isOffsetTransactionAccount(account: Account?): Boolean =
            account?.isOffsetTransactionAccount() == true

        /** "062-000" gives "062000"; null stays null. */
        @JvmStatic
        fun stripBsbDashes(bsb: String?): String? = bsb?.replace("-", "")

        /**
         * The accounts' net position: the positive balances add up to the assets, the negative ones
         * (as amounts owed) to the liabilities, and the net position is assets less liabilities. An
         * account without a balance is only counted as missing.
         */
        @JvmStatic
        fun calculateNetPosition(accounts: List<Account>): NetPosition {
            var assets = BigDecimal.ZERO
            var liabilities = BigDecimal.ZERO
            var missing = 0
            accounts.forEach { account ->
                val balance = account.position?.balance
                when {
                    balance == null -> missing++
                    balance.signum() >= 0 -> assets += balance
                    else -> liabilities += balance.negate()
                }
            }
            return NetPosition(assets - liabilities, assets, liabilities, missing)
        }

        /** The available amounts of the accounts added up; an account with none counts as zero. */
        @JvmStatic
        fun sumBalances(accounts: List<Account>): BigDecimal =
            accounts.fold(BigDecimal.ZERO) { total, account -> total + (accountutil.getAvailableAmount(account) ?: BigDecimal.ZERO) }
    }
}
