/*
 * Abstract base for chat presenters that work out which of the user's accounts suit a chat action.
 * It reaches view-model state only through the Callbacks bundle stored by bindCallbacks, so that
 * call must come before any helper that touches cb. Subclasses implement handleQuery. The
 * extension helpers filter ChatAccount lists by card state, account type, role, facility and
 * payment permissions, and onSize picks messages by account count. buildAccountItems joins the
 * account list, user profile and facility list into ChatAccount items, and most filters write a
 * trace line after they run.
 */
package aichat.viewmodel2

import accounts2.findById
import analytics2.Analytics
import app.chat.log.QbResponseTrace
import app.chat6.ChatAccount
import app.chat6.ChatAction
import app.chat6.ChatMessage
import app.chat6.MiawSession
import app.chat6.NavEvent
import app.chat6.QSession
import app.res.ids.QDevHelperProvider
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountRole
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.permissions.model.PaymentRule
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.UserProfile
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

abstract class AccountsPresenter {
    /**
     * The first group pushes changes into the view model; the zero-argument lambdas are invoked on
     * every use, so each read sees the view model's current value rather than a copy taken at
     * binding.
     */
    class Callbacks(
        val emitEvent: (NavEvent) -> Unit,
        val addMessage: (ChatMessage) -> Unit,
        val removeMessage: (ChatMessage) -> Unit,
        val vmRun: (ChatAction) -> Unit,
        val runOnVmScope: ((Continuation<Unit>) -> Any?) -> Unit,
        val updateSession: (ChatViewModel.SessionUpdate) -> Unit,
        val updateQSession: (QSession) -> Unit,
        val updateMiawSession: (MiawSession) -> Unit,

        val vmScope: () -> CoroutineScope,
        val analytics: () -> Analytics,
        val messages: () -> List<ChatMessage>,
        val userProfile: () -> UserProfile,
        val accountList: () -> AccountList,
        val facilityList: () -> FacilityList,
        val paymentPermissions: () -> List<PaymentPermission>,
        val feedback: () -> FeedbackRepository,
    )

    /**
     * Reading this before bindCallbacks throws UninitializedPropertyAccessException.
     */
    lateinit var cb: Callbacks

    fun bindCallbacks(callbacks: Callbacks) {
        this.cb = callbacks
    }

    abstract suspend fun handleQuery(message: String)


    fun ChatMessage.postMessage() {
        cb.addMessage(this)
    }

    /**
     * Returns false for an empty list; otherwise true when some account's first matching
     * permission entry holds an "allow" rule (any case) with a schedule type starting with
     * "deferred" or "recurring", e.g. "Recurring-monthly"; a null scheduleType counts as no match.
     */
    fun List<ChatAccount>.hasScheduledPaymentAllowed(): Boolean {
        val permissions = cb.paymentPermissions()
        val anyHasScheduledPaymentAllowed =
            if ((any())) {
                any { account ->
                    val rules = permissions
                        .firstOrNull { it.accountId == account.accountId }
                        ?.rules
                        .orEmpty()
                    rules.any { rule ->
                        rule.permission.equals("allow", true) &&
                            (rule.scheduleType
                                ?.any { st ->
                                    st.startsWith("deferred", true) || st.startsWith("recurring", true)
                                } ?: false)
                    }
                }
            } else false
        // Logged whatever the result, including for an empty list.
        ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "hasScheduledPaymentAllowed")
        return anyHasScheduledPaymentAllowed
    }

    /**
     * Default for the zero-accounts branch of onSize.
     */
    private fun defaultMessages(): List<ChatMessage> {
        val message = ChatMessage.NoAccountsMessage()
        return listOf(message)
    }


    fun getMessages(): List<ChatMessage> = cb.messages()
    protected fun getVmScope() =  cb.vmScope()

    protected fun List<ChatMessage>.addMessages(){
        forEach {
            cb.addMessage(it)
        }
    }
    protected fun ChatMessage.addMessage(){
        cb.addMessage(this)
    }

    protected fun List<ChatMessage>.removeMessages(){
        forEach{
            it.removeMessage()
        }
    }
    protected fun ChatMessage.removeMessage(){
        cb.removeMessage(this)
    }

    protected fun NavEvent.emitEvent() {
        cb.emitEvent(this)
    }

    fun ChatAction.runInVm() {
        cb.vmRun(this)
    }


    /**
     * True only when some rule names this payment type and says "allow", both compared ignoring
     * case; null or empty rules give false.
     */
    private fun permitsPaymentType(p: PaymentPermission, type: String): Boolean {
        val rules: List<PaymentRule> = p.rules ?: emptyList()
        if (rules.isEmpty()) return false
        return rules.any {
            it.paymentType.equals(type, ignoreCase = true) &&
                    it.permission.equals("allow", ignoreCase = true)
        }
    }


    /**
     * A non-null list from the dev helper is used as-is; the plain isCard filter applies only when
     * the helper returns null.
     */
    fun List<ChatAccount>.whichHasCard(): List<ChatAccount> =
       (QDevHelperProvider.getInstance().filterCards(this)
           ?: filter { it.isCard() }).also {
        ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "whichHasCard")
    }

    /**
     * Read-only cards are dropped because they can't be replaced.
     */
    fun List<ChatAccount>.whichHasCardForReplace(): List<ChatAccount> =
        filter { it.isCard() && !it.isReadOnly() }.also{
            ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "whichHasCardForReplace")
        }

    fun List<ChatAccount>.whichHasInactiveCard(): List<ChatAccount> =
        filter { it.isCard() && it.isInactiveCard() }.also{
            ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "whichHasInactiveCard")
        }


    /**
     * Keeps cards that are neither inactive nor read-only; unlike its neighbours it logs no trace.
     */
    fun List<ChatAccount>.whichHasActiveCard(): List<ChatAccount> =
        filter { it.isCard() && !it.isInactiveCard() && !it.isReadOnly() }

    /**
     * Only the nine listed account types pass; any other enum value, including ones added later,
     * is filtered out.
     */
    fun List<ChatAccount>.whichHasReports(): List<ChatAccount> =
        filter {
            it.account.accountTypeEnum in listOf(
                AccountType.TRANSACTION,
                AccountType.MORTGAGE,
                AccountType.OFFSET,
                AccountType.SAVINGS,
                AccountType.BOS,
                AccountType.CAR_LOAN,
                AccountType.CMA,
                AccountType.CREDIT_CARD,
                AccountType.TERM_DEPOSIT
            )
        }.also {
            ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "whichHasReports")
        }

    fun List<ChatAccount>.whichCanViewBreakdown(): List<ChatAccount> {

        val results = mutableListOf<ChatAccount>()

        forEach { ca ->
            val a = ca.account
            val accountType = a.accountTypeEnum

            val rolesForBreakDown = listOf(
                AccountRole.PRIMARY_BORROWER,
                AccountRole.CO_BORROWER,
                AccountRole.GUARANTOR,
                AccountRole.TRUSTEE,
                AccountRole.DIRECTOR,
                AccountRole.OWNER,
                AccountRole.JOINT_OWNER
            )

            // Substring match on the role string, so a role such as "Co-Borrower, Owner" passes on
            // either title; a null role never passes.
            val hasRole = rolesForBreakDown.any { r -> a.role?.contains(r.title) == true }
            // A MORTGAGE whose raw type is exactly "mortgage" (case-sensitive) is excluded here
            // unless it is an offset transaction account; those are the accounts isAnyLinxAccount
            // looks for.
            val hasLoan = ((accountType == AccountType.MORTGAGE) && a.accountType != "mortgage") || a.isOffsetTransactionAccount()
            val isAttachedToFacility = ca.isAccountPartOfFacility


            // All three checks must hold, e.g. an offset account with an owner role but no
            // facility is left out.
            val shouldAdd: Boolean = hasLoan && hasRole && isAttachedToFacility

            if (shouldAdd) results.add(ca)
        }

        ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "whichCanViewBreakdown")
        return results
    }

    /**
     * Only the first permission entry per accountId is checked, and the permission list is fetched
     * again for each account.
     */
    fun List<ChatAccount>.whichCanPayNpp(): List<ChatAccount> {

        val results = mutableListOf<ChatAccount>()

        // Predicate: does this account have "npp" in payment permissions?
        forEach { ca ->
            val perm = cb.paymentPermissions().firstOrNull { p -> p.accountId == ca.accountId }
            if (perm != null && permitsPaymentType(perm, "npp")) {
                results.add(ca)
            }
        }

        ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "whichCanPayNpp")
        return results
    }

    fun List<ChatAccount>.whichHasStatement(): List<ChatAccount> {

        val results = mutableListOf<ChatAccount>()

        // Eligibility is decided entirely by isChatEligible.
        forEach { ca ->

            if (ca.isChatEligible()) results.add(ca)
        }
        ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "whichHasStatement")
        return results
    }

    fun List<ChatAccount>.whichIsHomeLoan(): List<ChatAccount> {

        val results = mutableListOf<ChatAccount>()

        forEach { ca ->
            val a = ca.account
            val accountType = a.accountTypeEnum

            // View-only mortgages are skipped; other account types never qualify.
            if (!a.isViewOnly() && accountType == AccountType.MORTGAGE) {
                results.add(ca)
            }
        }
        ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "whichIsHomeLoan")
        return results
    }

    fun List<ChatAccount>.isAnyLinxAccount(): Boolean {

        var flag = false
        // An empty list yields false without scanning.
        if (isNotEmpty()) {
            flag = any { ca -> ca.account.accountTypeEnum == AccountType.MORTGAGE && ca.account.accountType == "mortgage" }
        }

        ChatLogger2.logger.trace(QbResponseTrace.Q_VQ_FN, "isAnyLinxAccount")

        return flag
    }


    private fun describeMessage(m: ChatMessage): CharSequence {

        // An anonymous class has no simple name, so it logs as the text "null".
        val describeMessage: CharSequence  = m::class.simpleName.toString()

        return describeMessage
    }

    // Picks the messages by the number of accounts, unless the dev helper supplies them
    fun List<ChatAccount>.onSize(
        is0: () -> List<ChatMessage> = { defaultMessages() },
        is1: ((ChatAccount) -> List<ChatMessage>)? = null,
        is1to4: (List<ChatAccount>) -> List<ChatMessage>,
        above4: (List<ChatAccount>) -> List<ChatMessage>,
    ): List<ChatMessage> {

        // The helper receives every branch lambda and can answer on its own; only a null reply
        // falls through to the size-based choice below.
        var messages = QDevHelperProvider.getInstance().selectAccountsByCount(this, is0, is1, is1to4, above4)
        if (messages == null) {
            //default implementation if QDevProvider returns null
            messages = when (size) {
                0 -> is0()

                1 ->
                    when {
                        is1 != null -> is1(first()) // only invoked when size==1
                        else -> is1to4(this)
                    }

                in 2..4 -> is1to4(this)

                else -> above4(this)
            }
        }
        // Logs the account count and the class names of the chosen messages.
        ChatLogger2.logger.debug("Q_VN_OS onSize() ${size} returns ${messages.joinToString { describeMessage(it) }}")
        return messages
    }


    /**
     * Builds one ChatAccount per account, keeping the account list's order; a null account list
     * yields an empty result.
     */
    fun buildAccountItems(): List<ChatAccount> {
        val accsWrapper = cb.accountList()
        val accs = accsWrapper?.accountList ?: emptyList()
        val up   = cb.userProfile()
        val ads: List<AccountDetails> = up?.accountDetailsList ?: emptyList()
        val fl   = cb.facilityList()
        val profile = cb.userProfile()

        val result = accs.map { acc ->
            val facilityId = fl?.facilityList?.find { f -> f.accountIdList.find { it == acc.id } != null }
            // Details are matched by resolving their account id against the account list
            val ad = ads.find { acc.id == accsWrapper.findById(it.accountId)?.id }
            // Email falls back from the matched details to the profile, then to an empty string.
            val email = ad?.email ?: profile?.email ?: ""

            ChatAccount(
                account = acc,
                details = ad,
                facilityId = facilityId?.id,
                facilityResourceId = facilityId?.resourceId,
                isAccountPartOfFacility = facilityId != null,
                userProfile = profile,
                email = email,
                isLivechatSupported = ad != null && !acc.isReadOnly
            )
        }

        // The dev helper sees the built list before it is returned.
        QDevHelperProvider.getInstance().sendAccounts(this, result)

        return result
    }



}
